/*
 * Connects the game's GL and native side to the UC game SDK and to a voice recorder. The public
 * req and set methods only post messages to m_handler. Its handleMessage runs the SDK and recorder
 * calls on the thread that created the handler. SDK callbacks post result messages back, and those
 * results are passed on to mGLSurfaceView. The messages share three pieces of state: m_isinit,
 * m_roleInfo (written by notifyOutInServer and read when paying) and m_queryAccountUrl (read
 * during login to look up the account id). Initialisation is expected to succeed before login or
 * pay, and notifyOutInServer is expected to run before pay so that role data is filled.
 */
package org.evvenor.ghostlegend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCFloatButtonCreateException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCLoginFaceType;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONObject;
import org.json.JSONTokener;

public class Client extends Cocos2dxActivity
{
	private String               TAG        = "Client";
	/**
	 * Base URL for the account lookup in getAccountId. It stays empty until a set-URL message is
	 * handled, so a login before that requests just "?sid=...&platid=uc".
	 */
	private String               m_queryAccountUrl = "";

	/**
	 * Numeric test ids, which the stand-in SDK takes; a release puts its own here. Integer.parseInt
	 * on these in ucSdkInit needs digits, or the broad catch there skips initSDK entirely.
	 */
	private String				cpid			 = "10000";
	private String 				gameid			 = "20000";
	private String				gamekey			 = "YOUR_GAME_KEY";
	private String				gamename		 = "zmcq";
	/**
	 * Passed to initSDK as its debug flag, next to the fixed DEBUG log level.
	 */
	private boolean				debug_mode     	= false;

	/**
	 * Channel id. clientPay and notifyOutInServer only call the SDK when this equals "uc", and
	 * getSPID returns it to the game.
	 */
	private String				m_SPID = "uc";
	private String				m_strIMEI = "";

	/**
	 * Set to true only when an init result message carries status 0. Nothing shown here sets it
	 * back to false.
	 */
	private boolean m_isinit;

	protected long lastClickTime;

	// msg id for handler
	public static final int		MSG_INIT_RESULT	= 1;
	public static final int		MSG_LOGIN_RESULT = 2;
	public static final int		MSG_PAY_RESULT = 3;
	public static final int		MSG_QUERY_RESULT = 4;
	public static final int		MSG_REQ_INIT	= 10;
	public static final int		MSG_REQ_LOGIN	= 11;
	public static final int		MSG_REQ_PAY	    = 12;
	public static final int		MSG_REQ_RECORD  = 13;
	public static final int		MSG_REQ_SET_RECORD_PATH  = 14;
	public static final int		MSG_REQ_SET_QUERY_ACCOUNT_URL = 15;
	public static final int		MSG_REQ_EXIT		= 100;

	private ExtAudioRecorder     mRecorder;

	/**
	 * Loads the native library "client" once, when the class is initialised and before any
	 * activity instance exists.
	 */
	static 
	{
		System.loadLibrary("client");
	}

	public String getSPID()
	{
		return m_SPID;
	}

	public String getIMEI()
	{
		return m_strIMEI;
	}

	/**
	 * Returned as an int, 1 or 0, rather than a boolean.
	 */
	public int isSDKInited()
	{
		return (m_isinit ? 1 : 0);
	}

	/**
	 * Returns 0 whenever no recorder exists.
	 */
	public int getAmplitude() 
	{
		return mRecorder != null ? mRecorder.getAmplitude() : 0;
	}

	private void clientInitSDK()
	{
		ucSdkInit();
	}
	
	/**
	 * Registers the logout listener first, then builds the game parameters and starts initSDK.
	 * Only status 0 posts MSG_INIT_RESULT, so the GL view is told about success and never about
	 * any other status. The login listener also calls this again when the SDK reports -10.
	 */
	private void ucSdkInit()
	{

		try {
            UCGameSDK.defaultSDK().setLogoutNotifyListener(
                     new UCCallbackListener<String>() {
                         @Override
                         public void callback(int code, String msg) {
                              Log.e(TAG, "游戏接收到用户退出通知。" + msg + code);
                          }
                     });
            
		} catch (UCCallbackListenerNullException e) {
            Log.e(TAG, "logout callback error");
		}
		
		// A non-numeric cpid or gameid throws NumberFormatException here, and the generic catch
		// below takes it.
		try {
			// 创建游戏参数对象
			GameParamInfo gameParamInfo = new GameParamInfo();
			gameParamInfo.setCpId(Integer.parseInt(this.cpid));
			gameParamInfo.setGameId(Integer.parseInt(this.gameid));
			gameParamInfo.setServerId(0);

			// 强制设置成横屏
			UCGameSDK.defaultSDK().setOrientation(UCOrientation.LANDSCAPE);
			UCGameSDK.defaultSDK().setLoginUISwitch(UCLoginFaceType.USE_WIDGET);

			UCGameSDK.defaultSDK().initSDK(Client.this,
					UCLogLevel.DEBUG, debug_mode, gameParamInfo,
					new UCCallbackListener<String>() {
						public void callback(int statuscode, String msg) {
							String testStr = "UCGameSDK初始化接口返回数据 msg:" + msg + ",code:"
									+ statuscode + ",debug:true"
									+ "\n";
							Log.e(TAG, testStr);
							switch (statuscode) {
							case 0:
								Message msgSDKInit = new Message();
								msgSDKInit.what = MSG_INIT_RESULT;
								msgSDKInit.arg1 = 0;
								m_handler.sendMessage(msgSDKInit);
								break;
							}
						}
					});
		} catch (UCCallbackListenerNullException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
	
	private void clientLogin()
	{
		Log.e(TAG, "Client::clientLogin");
		
		login();
	}
	
	/**
	 * Of the five arguments, only strOrderId and strCount reach the SDK, through ucSDKPay.
	 */
	private void clientPay(String strOrderId, String strServerAddr, String strCount, String strDesc, String strUserData)
	{
		if (m_SPID == "uc") {
			//UC官方渠道支付			
			ucSDKPay(strOrderId, strServerAddr, strCount, strDesc, strUserData);
		}
	}
	
	/**
	 * Role id, name and level come from m_roleInfo. If notifyOutInServer has not run, they are 0,
	 * null and 0. strCount is the decimal string that ReqPayMessage built, so reqPay with a count
	 * of 6 pays an amount of 6.
	 */
	private void ucSDKPay(String strOrderId, String strServerAddr, String strCount, String strDesc, String strUserData)
	{
		//创建订单对象
		PaymentInfo paymentInfo = new PaymentInfo();
		paymentInfo.setAllowContinuousPay(true);
		//自定义信息，传入订单号
		paymentInfo.setCustomInfo(strOrderId);
		//服务器ID
		paymentInfo.setServerId(0);
		//当前用户的角色ID
		paymentInfo.setRoleId(Integer.toString(m_roleInfo.nRoleId));
		//当前用户的角色名
		paymentInfo.setRoleName(m_roleInfo.strRoleName);
		//当前用户的游戏等级
		paymentInfo.setGrade(Integer.toString(m_roleInfo.nRoleLevel));
		//订单的总金额
		paymentInfo.setAmount(Integer.parseInt(strCount));
		// The result does not come back from this call; it arrives later in payResultListener.
		try {
			UCGameSDK.defaultSDK().pay(getApplicationContext(), paymentInfo, payResultListener);
		} 
		catch (UCCallbackListenerNullException e) {
			Log.e(TAG, "pay exception");
			e.printStackTrace();	
		}
	}
	
    /**
     * Only statuscode 0 with non-null data reaches the game. The order data is repacked into
     * PayMessage: an amount of 6.0f becomes strCount "6.0", the pay way becomes strChargeType, the
     * order id becomes strCustOrderId and the pay way name becomes strUserData, while strDesc
     * stays empty.
     */
    private UCCallbackListener<OrderInfo> payResultListener = new UCCallbackListener<OrderInfo>() {
		public void callback(int statuscode, OrderInfo data) 
		{
			if (statuscode == -10) {
				// -10代表sdk未初始化
				Log.e(TAG, "pay error, sdk has not inited");
			}

			if (statuscode == 0) {
				if (null != data) 
				{
					String orderId = data.getOrderId(); // 获取订单号
					float orderAmount = data.getOrderAmount(); // 获取订单金额
					int payWay = data.getPayWay(); // 获取充值方式
					String payWayName = data.getPayWayName(); // 获取充值方式名称
					Log.e(TAG, orderId + "," + orderAmount + "," + payWay + "," + payWayName);
					
					Message msg = new Message();
					msg.what = MSG_PAY_RESULT;
					msg.obj =  new PayMessage("", String.valueOf(orderAmount), String.valueOf(payWay), orderId, payWayName);
					msg.arg1 = 0;
					m_handler.sendMessage(msg);
				}
			} 
		}
    };
	

	String userinfo = "{\"ingot\":\"1000\",\"playerId\":\"0001040C0000002A\",\"factionName\":\"丐帮\",\"vipLevel\":\"20\",\"serverName\":\"五虎上将\",\"playerLevel\":\"200\",\"serverId\":\"100\",\"playerName\":\"测试玩家\",\"campId\":\"3\"}";

	/**
	 * This and the other req methods can be called from any thread. They only queue a message, so
	 * the SDK call itself runs later on m_handler's thread.
	 */
	public void reqExit()
	{
		Message msg = new Message();
		msg.what = MSG_REQ_EXIT;
		m_handler.sendMessage(msg);
	}
	
	public void reqInitSDK()
	{
		Message msg = new Message();
		msg.what = MSG_REQ_INIT;
		m_handler.sendMessage(msg);	
	}
	
	public void reqClientLogin()
	{
		Message msg = new Message();
		msg.what = MSG_REQ_LOGIN;
        Log.e(TAG, "reqClientLogin");	    
		m_handler.sendMessage(msg);
	}

	/**
	 * Start requests run at once; stop is delayed 2000 ms so the last two seconds of speech are
	 * still captured. A start that comes while a stop waits runs that stop first.
	 */
	public void reqRecord(boolean bflag, String filename)
	{
		Message msg = new Message();
		msg.what = MSG_REQ_RECORD;	
		msg.obj = new ReqRecordMessage(bflag, filename);
		Log.e(TAG, "reqRecord");
		
		if (bflag) {
			// Example: a stop at t=0 is queued for t=2000. A start at t=500 removes that stop,
			// posts an immediate stop and then the start, so the old clip ends at about t=500. The
			// substitute stop carries the new filename, but stopRecording does not read it.
			if (m_handler.hasMessages(MSG_REQ_RECORD)) {
				m_handler.removeMessages(MSG_REQ_RECORD);
				m_handler.sendMessage(m_handler.obtainMessage(MSG_REQ_RECORD, new ReqRecordMessage(false, filename)));
			}
			m_handler.sendMessage(msg);	
		} else {
			m_handler.sendMessageDelayed(msg, 2000);//延迟2秒
		}
	}
	
	/**
	 * nProductCount becomes a decimal string in ReqPayMessage, and ucSDKPay parses it back.
	 */
	public void reqPay(String strOrderId, int nProductCount, String strServerAddr, String strUserData, String strDesc)
	{
		Message msg = new Message();
		msg.what = MSG_REQ_PAY;	
		msg.obj = new ReqPayMessage(strOrderId, nProductCount, strServerAddr, strUserData, strDesc);
		m_handler.sendMessage(msg);	
	}

	public void setRecordPath(String strPath)
	{
		Message msg = new Message();
		msg.what = MSG_REQ_SET_RECORD_PATH;
		msg.obj = new ReqSetRecordPathMessage(strPath);
		m_handler.sendMessage(msg);
	}

	public void setQueryAccountUrl(String strUrl)
	{
		Message msg = new Message();
		msg.what = MSG_REQ_SET_QUERY_ACCOUNT_URL;
		msg.obj = new ReqSetQueryAccountUrlMessage(strUrl);
		m_handler.sendMessage(msg);
	}

	/**
	 * Only type 1 does anything. Every getString throws when its key is missing, and the catch
	 * leaves every later field as "". For example, JSON without "playerLevel" keeps playerId and
	 * playerName but leaves playerLevel, serverId and serveName empty. The server name is read
	 * from the key "serveName".
	 */
	public void notifyOutInServer(int type, String levelUpDesc) 
	{
		Log.e(TAG, "notifyOutInServer status:" + type);
		
		if (type == 1) 
		{
            String playerId = "";
            String playerName = "";
            String playerLevel = "";
            String serverId  = "";
            String serveName = "";
            
            JSONObject obj;
            // If levelUpDesc is not a JSON object, the cast throws ClassCastException, which the
            // catch below also handles.
            JSONTokener jsonParser = new JSONTokener(levelUpDesc);
            try {
                obj = (JSONObject) jsonParser.nextValue();
                playerId = obj.getString("playerId");
                playerName = obj.getString("playerName");
                playerLevel = obj.getString("playerLevel");
                serverId = obj.getString("serverId");
                serveName = obj.getString("serveName");
            } catch (Exception e) {
                Log.e(TAG, "notifyOutInServer error");
                e.printStackTrace();
            }
			m_roleInfo.strRoleName = playerName;
			// Both numbers are parsed in one try, so a bad level also sets a valid id to 0. An
			// empty playerId gives 0 for both.
			try{
				m_roleInfo.nRoleId = Integer.parseInt(playerId);
				m_roleInfo.nRoleLevel = Integer.parseInt(playerLevel);
			}catch (Exception e){
				m_roleInfo.nRoleId = 0;
				m_roleInfo.nRoleLevel = 0;
				Log.e(TAG, "invalid role id:" + playerId + " level:" + playerLevel);
			}

			// Sends the same strings, not the parsed ints, to the SDK as "loginGameRole" extend
			// data.
			if(m_SPID == "uc"){
				try {
					JSONObject gameInfoJson = new JSONObject();
					gameInfoJson.put("roleId", playerId); // 当前登录的玩家角色ID
					gameInfoJson.put("roleName", playerName); // 当前登录的玩家角色名
					gameInfoJson.put("roleLevel", playerLevel); // 当前登录的玩家角色等级
					gameInfoJson.put("zoneId", serverId); // 当前登录的游戏区服ID
					gameInfoJson.put("zoneName", serveName); // 当前登录的游戏区服名称
					UCGameSDK.defaultSDK().submitExtendData("loginGameRole",
							gameInfoJson);
					Log.e("TAG", "提交角色扩展数据功能调用成功");
				} catch (Exception e) {
					Log.e(TAG, "提交角色扩展数据异常");
					e.printStackTrace();
				}
			}else{
				Log.e(TAG, "提交角色扩展数据失败，位置spid:" + m_SPID);
			}
		}
	}
	
	/**
	 * The init callback posts this message only with arg1 0, so on every path shown here status is
	 * 0 and m_isinit becomes true.
	 */
	private void onMsgInitResult(Message msg)
	{
		int status = msg.arg1;

		if (status == 0) 
		{
			m_isinit = true;
		} 
		Log.e(TAG, "onMsgInitResult status:" + status);
		
		mGLSurfaceView.onSDKInitResult(status);
	}
	
	/**
	 * status is 0 when the account lookup gave an id above 0, otherwise 1. The account id arrives
	 * as a decimal string, the session id is the SDK sid and the user data is "uc".
	 */
	private void onMsgLoginResult(Message msg)
	{
		int status = msg.arg1;
        Log.e(TAG, "onMsgLoginResult, status:" + status);

        LoginMessage loginMessage = (LoginMessage) msg.obj;
        mGLSurfaceView.onSDKLoginResult(status, loginMessage.strAccountId, loginMessage.strSessionId, loginMessage.strUserData);
	}

	/**
	 * onSDKPlayResult takes its arguments in the order desc, charge type, count, order id, user
	 * data, which differs from PayMessage's field order.
	 */
	private void onMsgPayResult(Message msg)
	{
		Log.e(TAG, "onMsgPayResult...");
		
		int status = msg.arg1;
		PayMessage payMessage = (PayMessage) msg.obj;
        mGLSurfaceView.onSDKPlayResult(status, payMessage.strDesc, payMessage.strChargeType, payMessage.strCount, payMessage.strCustOrderId, payMessage.strUserData);
	}

	private void onMsgQueryResult(Message msg)
	{
		Log.e(TAG, "onMsgQueryResult...");
	}

	/**
	 * Data for one MSG_LOGIN_RESULT, built in the login callback.
	 */
	public static class LoginMessage 
	{
		public String strAccountId;
		public String strSessionId;
		public String strUserData;
		
        public LoginMessage(String strAccountId, String strSessionId, String strUserData)
        {
            this.strAccountId = strAccountId;
            this.strSessionId = strSessionId;
            this.strUserData = strUserData;
        }
	};

	private void onMsgReqExit(Message msg)
	{
		ucSdkExit();
	}
	
	/**
	 * Data for one MSG_PAY_RESULT. The constructor's argument order is the order used in
	 * payResultListener.
	 */
	public static class PayMessage 
	{
		public String strDesc;
		public String strCount;
		public String strChargeType;
		public String strCustOrderId;
		public String strUserData;
        public PayMessage(String strDesc, String strCount, String strChargeType, String strCustOrderId, String strUserData)
        {
            this.strDesc = strDesc;
            this.strCount = strCount;
            this.strChargeType = strChargeType;
            this.strCustOrderId = strCustOrderId;
            this.strUserData = strUserData;
        }
	};

	/**
	 * Written by notifyOutInServer and read by ucSDKPay, both on the handler's side, with no
	 * locking.
	 */
	public static class RoleInfo 
	{
		public int nRoleId;
        public String strRoleName;
        public int nRoleLevel;
	};
	
	private RoleInfo m_roleInfo = new RoleInfo();
	
	private void onMsgReqInit(Message msg)
	{
		clientInitSDK();
	}
	
	private void onMsgReqLogin(Message msg)
	{
		clientLogin();
	}
	
	private void onMsgReqPay(Message msg)
	{
		Log.e(TAG, "onMsgReqPay...");
		
		ReqPayMessage param = (ReqPayMessage) msg.obj;
        clientPay(param.strOrderId, param.strServerAddr, param.strCount, param.strDesc, param.strUserData);
	}
	
	/**
	 * Requests that come before onCreate has created mRecorder are dropped.
	 */
	private void onMsgRecord(Message msg)
	{
		Log.e(TAG, "onMsgRecord...");
		
		ReqRecordMessage param = (ReqRecordMessage) msg.obj;
		if (mRecorder != null) 
		{
			if (param.bFlag) {
				mRecorder.startRecording(param.strFilename);
			} else {
				mRecorder.stopRecording();
			}
		}
	}

	private void onMsgSetRecordPath(Message msg)
	{
		Log.e(TAG, "onMsgSetRecordPath...");
		
		ReqSetRecordPathMessage param = (ReqSetRecordPathMessage) msg.obj;
		if (mRecorder != null) 
		{
			mRecorder.setFilePath(param.strPath);
		}
	}

	private void onMsgSetQueryAccountUrl(Message msg)
	{
		Log.e(TAG, "onMsgSetQueryAccountUrl...");
		
		ReqSetQueryAccountUrlMessage param = (ReqSetQueryAccountUrlMessage) msg.obj;
		if (mRecorder != null) 
		{
			m_queryAccountUrl = param.strUrl;
		}
	}

	
	/**
	 * Built on the calling thread and read by onMsgReqPay; the count is kept as a decimal string.
	 */
	public static class ReqPayMessage 
	{
		public String strOrderId;
		public String strCount;
		public String strServerAddr;
		public String strUserData;
		public String strDesc;

        public ReqPayMessage(String strOrderId, int nCount, String strServerAddr, String strUserData, String strDesc)
        {
            this.strOrderId = strOrderId;
            this.strCount = String.valueOf(nCount);
            this.strServerAddr = strServerAddr;
            this.strUserData = strUserData;
            this.strDesc = strDesc;
        }
	};

	/**
	 * bFlag true means start recording into strFilename; false means stop.
	 */
	public static class ReqRecordMessage
	{
        public String strFilename;
        public boolean bFlag;

        public ReqRecordMessage(boolean bFlag, String strFilename)
        {
            this.bFlag = bFlag;
            this.strFilename = strFilename;
        }
	};

	public static class ReqSetRecordPathMessage
	{
		public String strPath;

		public ReqSetRecordPathMessage(String strPath)
		{
			this.strPath = strPath;
		}
	};

	public static class ReqSetQueryAccountUrlMessage
	{
		public String strUrl;

		public ReqSetQueryAccountUrlMessage(String strUrl)
		{
			this.strUrl = strUrl;
		}
	};

	
	/**
	 * Fades the view from full to half opacity over 500 ms and logs the current thread's priority.
	 */
	protected void switchView(View view)
	{    
		AnimationSet set = new AnimationSet(true);
	    AlphaAnimation logoOut = new AlphaAnimation(1f, 0.5f);
	    set.addAnimation(logoOut);
	    logoOut.setDuration(500);
	    view.startAnimation(set);
	    Log.e(TAG, "cur thread priority:"+ Thread.currentThread().getPriority());
	}
	
	/**
	 * super.onCreate runs first so that mFrameLayout exists before setContentView. The recorder's
	 * listener sends results on to onRecordEvent.
	 */
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);			
		startService(new Intent(this, PushService.class));

		// TelephonyManager.getDeviceId needs the phone-state permission and throws
		// SecurityException without it.
		m_strIMEI = initIMEI();

		mRecorder = new ExtAudioRecorder(
			new ExtAudioRecorder.AudioRecorderEventListener()
			{
				public void onRecordResult(int nRet, String dir, String filename)
				{
					Client.this.onRecordEvent(nRet, dir, filename);
				}
			}
		);

		setContentView(mFrameLayout);
	}

	/**
	 * nRet is 1 when prepare or stop failed and 0 for a normal stop. dir and filename are the
	 * recorder's current values.
	 */
	private void onRecordEvent(int nRet, String dir, String filename)
	{
		Log.e(TAG, "onRecordEvent status:" + nRet + " filepath:" + dir + " filename:" + filename);
		mGLSurfaceView.onRecordResult(nRet, dir, filename);
	}

    /**
     * A hook that subclasses can override to block logins. Here it always returns true, so login
     * always goes on to ucSdkLogin.
     */
    protected boolean isValidHits() {
        return true;
    }
	
	public void login()
	{
		Log.e(TAG, "Client::login >>>");
		if (isValidHits())
		{
			ucSdkLogin();
		}
	}
	
    /**
     * All three steps share one try. If stopRecording or removing the float button throws,
     * super.onDestroy is skipped and the exception is swallowed.
     */
    @Override
    protected void onDestroy() {
        try {
            mRecorder.stopRecording();
            ucSdkDestoryFloatButton();
            super.onDestroy();
        } catch (Exception e) {
        }

    }
	
	private void ucSdkDestoryFloatButton() {
		UCGameSDK.defaultSDK().destoryFloatButton(Client.this);
	}
	
	/**
	 * Only -702 removes the float button and ends the process with System.exit(0). Any other
	 * status leaves the game running.
	 */
	private void ucSdkExit()
	{
		UCGameSDK.defaultSDK().exitSDK(Client.this,
                new UCCallbackListener<String>() {
                    @Override
                    public void callback(int statuscode, String data) {

 						// -702 表示用户确认退出
 						if (-702 == statuscode)
 						{
 		            		ucSdkDestoryFloatButton();
 		            		System.exit(0);
 						} 
                    }
                });
	}

    /**
     * Lines are joined without separators using the platform default charset, so JSON split over
     * several lines still parses. The stream is not closed here.
     */
    public String readResponse(InputStream content) throws Exception  
    { 
            BufferedReader in = new BufferedReader(new InputStreamReader(content)); 
            StringBuilder sb = new StringBuilder(); 

            String line;
            while ((line = in.readLine()) != null) { 
                    sb.append(line); 
            } 
            return sb.toString(); 
    }

    /**
     * Makes a blocking HTTP GET to m_queryAccountUrl + "?sid=" + sid + "&platid=uc". It returns 0
     * on a non-200 status, a network error, bad JSON or a missing "code" or "accountid". "code" is
     * logged but not checked.
     */
    private int getAccountId(String strSid)
    {
    	String strContent;
        int nCode, nAccountId;
        String strUrl;
        
		strUrl = m_queryAccountUrl + "?sid=" + strSid + "&platid=uc";
        Log.e(TAG, "getLocalAccountId url:" + m_queryAccountUrl);
        HttpGet httpGet = new HttpGet(strUrl); 
        HttpResponse httpResponse;
        HttpClient client = new DefaultHttpClient(); 
        JSONObject jsonObj;
        nAccountId = 0;
        try {
        	Log.e(TAG, "start req accountid>>>");
            httpResponse = client.execute(httpGet); 
            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                strContent = readResponse(httpResponse.getEntity().getContent());
                JSONTokener jsonParser = new JSONTokener(strContent);
                jsonObj = (JSONObject) jsonParser.nextValue();
                nCode = jsonObj.getInt("code");
                nAccountId = jsonObj.getInt("accountid");
                Log.e(TAG, "code:" + nCode + " accountid:" + nAccountId);
            }
        } catch (Exception e) {
            nAccountId = 0;
            Log.e(TAG, "getAccountId error:" + e.getMessage());
            e.printStackTrace();
        }
        // Runs on both the success and the failure path, and closes the connections of this
        // one-use client.
        client.getConnectionManager().shutdown();
    	
    	return nAccountId;
    }
    
    private void ucSdkCreateFloatButton() {
    	try {
			UCGameSDK.defaultSDK().createFloatButton(Client.this, new UCCallbackListener<String>() {
			    @Override
			    public void callback(int statuscode, String data) {
			    	Log.d("SelectServerActivity`floatButton Callback", "statusCode == "+statuscode+"  data == "+data);
			    	
			    }
			});
		} catch (UCCallbackListenerNullException e) {
			e.printStackTrace();
		} catch (UCFloatButtonCreateException e) {
			e.printStackTrace();
		}
    }
    
    /**
     * Shows the float button with the fixed arguments 100, 50 and true, after
     * ucSdkCreateFloatButton has created it.
     */
    private void ucSdkShowFloatButton()
	{
		try
		{
			UCGameSDK.defaultSDK().showFloatButton(this, 100, 50, true);
		} catch (UCCallbackListenerNullException e)
		{
			e.printStackTrace();
		}
	}


	/**
	 * On status 0 the callback reads the sid, resolves the account id over HTTP, posts
	 * MSG_LOGIN_RESULT and then creates and shows the float button. On -10 it only runs ucSdkInit
	 * again; login is not retried, so the game has to request it again.
	 */
	private void ucSdkLogin()
	{
		Log.e(TAG, "ucSDKLogin>>>");

		try {
			UCCallbackListener<String> listener = new UCCallbackListener<String>() {
				public void callback(int statuscode, String data) 
				{					
					Log.e(TAG, "登录接口返回数据:code=" + statuscode + ",msg=" + data);
			        if (statuscode == 0) 
			        {  
			            String strSid = UCGameSDK.defaultSDK().getSid();
		                Log.e(TAG, "sid received");
		                
		                int nAccountId = getAccountId(strSid);
	                	Message msg = new Message();
	                	msg.what = MSG_LOGIN_RESULT;
	                	msg.obj = new LoginMessage(nAccountId + "", strSid, "uc");
	        			// For example, a lookup that fails gives nAccountId 0, so arg1 is 1 and
	        			// the LoginMessage carries the account id "0".
	        			msg.arg1 = (nAccountId > 0 ? 0 : 1);
	        			m_handler.sendMessage(msg);

						ucSdkCreateFloatButton();
						ucSdkShowFloatButton();
			        }
					if (statuscode == -10) {		
						// sdk 没有初始化
						ucSdkInit();
					}
				}
			};
            Log.e(TAG, "UCGameSdk req login >> ");
			UCGameSDK.defaultSDK().login(this, listener);
		} catch (UCCallbackListenerNullException e1) {
			e1.printStackTrace();
		}
	}

    /**
     * Created without a Looper argument, so it binds to the thread that constructs the activity.
     * It ignores message ids that are not listed.
     */
    Handler m_handler = new Handler(){

    	public void handleMessage(Message msg) {
 

    		switch (msg.what)
    		{
    		case MSG_INIT_RESULT:
    			                        onMsgInitResult(msg);
    			break;

    		case MSG_LOGIN_RESULT:
    			onMsgLoginResult(msg);
    			break;

    		case MSG_PAY_RESULT:
    		    onMsgPayResult(msg);
    			break;

    		case MSG_QUERY_RESULT:
    		    onMsgQueryResult(msg);
    			break;
    		case MSG_REQ_EXIT:
    			onMsgReqExit(msg);
        		break;
            case MSG_REQ_INIT:
                onMsgReqInit(msg);
                break;
            case MSG_REQ_LOGIN:
                onMsgReqLogin(msg);
                break;
            case MSG_REQ_PAY:
                onMsgReqPay(msg);
                break;
            case MSG_REQ_RECORD:
                onMsgRecord(msg);
                break;
            case MSG_REQ_SET_RECORD_PATH:
            	onMsgSetRecordPath(msg);
				break;
            case MSG_REQ_SET_QUERY_ACCOUNT_URL:
            	onMsgSetQueryAccountUrl(msg);
				break;
    		}
    	}
    };

    /**
     * The result can be null on devices without telephony, and m_strIMEI then holds null.
     */
    private String initIMEI()
    {
        TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }

    /**
     * Gives the base activity the Lua view subclass, which handles the back key itself.
     */
    public Cocos2dxGLSurfaceView onCreateGLSurfaceView() {
        return new LuaGLSurfaceView(this);
    }
}
