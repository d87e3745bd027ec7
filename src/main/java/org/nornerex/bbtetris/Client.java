/*
 * Acts as the game's Android activity, bridging the engine's GL surface to platform services. The
 * engine calls the req* and set* methods, which only post a Message to m_handler; handleMessage
 * then dispatches on msg.what to an onMsg* method, so the work runs on the main thread in the
 * order it was posted. Result messages (init, login, pay) go back to the engine through
 * mGLSurfaceView callbacks. onCreate must run first: it starts PushService, reads the device ID
 * and creates the recorder that the record, path and amplitude calls depend on. notifyOutInServer
 * fills m_roleInfo from the engine's JSON.
 */
package org.nornerex.bbtetris;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;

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

public class Client extends Cocos2dxActivity {
	static{
        // Loads the native library named client once, when the class is initialized, so it is
        // present before onCreate or any native call.
        System.loadLibrary("client");
    }
	
	//必须实现消息定义
	public final static int	MSG_INIT_RESULT = 1;
	public final static int	MSG_LOGIN_RESULT = 2;
	public final static int	MSG_PAY_RESULT = 3;
	public final static int	MSG_QUERY_RESULT = 4;
    /**
     * Request codes 10 to 15 and 100 are kept apart from the result codes 1 to 4. Each value must
     * stay unique, because handleMessage switches on what and reqRecord finds and removes pending
     * messages by it.
     */
    public final static int	MSG_REQ_INIT = 10;
    public final static int	MSG_REQ_LOGIN = 11;
    public final static int	MSG_REQ_PAY = 12;
    public final static int MSG_REQ_RECORD = 13;
    public final static int MSG_REQ_SET_RECORD_PATH = 14;
    public final static int MSG_REQ_SET_QUERY_ACCOUNT_URL = 15;
    public final static int MSG_REQ_EXIT = 100;
    
    /**
     * Created in onCreate. Every method that uses it checks for null first, so record, path and
     * amplitude calls made earlier do nothing or return 0.
     */
    private ExtAudioRecorder mRecorder;
	
	private String TAG = "Client";
	/**
	 * Starts empty, and getAccountId appends its query string to it. Until setQueryAccountUrl has
	 * been handled, the request URL is only the query part.
	 */
	private String m_queryAccountUrl = "";  // 游戏服务器帐号查询url
    
	/****SDK 游戏配置，需要更改****/
	private String cpid = "YOUR_CP_ID";                   // 开发者（游戏）在UC开放平台的身份标识
	private String gameid = "YOUR_GAME_ID";               // 游戏在UC开放平台的身份标识
	private String gamekey = "YOUR_GAME_KEY";             // 游戏在UC开放平台的密钥标识
	private String gamename = "zmcq";                     // 游戏在UC开放平台的名称标识
	private boolean debug_mode = false;                   // 游戏调试模式开关
	/**
	 * Returned by getSPID and checked in clientPay; payment requests are passed on only when it
	 * holds "uc".
	 */
	private String m_SPID = "uc";
	
	private String m_strIMEI = "";
	
	/**
	 * Set true only by an init result whose arg1 is 0 and never set back, so a later failed init
	 * result leaves it true.
	 */
	private boolean m_isinit; 
	
	protected long lastClickTime;
	/**
	 * Filled by notifyOutInServer when nInOut is 1; it keeps its last values otherwise.
	 */
	private RoleInfo m_roleInfo = new RoleInfo();
	
	/*
	 * 每个游戏创建角色时提供的角色信息同步接口都有所不同，所以这里的示例值(userinfo)仅供参考。
	 */
    String userinfo = 
    	    "{" +
    		"\"ingot\":\"1000\"" + "," +		//[元宝] 用户从游戏中充值的元宝数
    		"\"playerId\":\"0001040C0000002A\"" + "," +		//[角色ID] 游戏服务器对角色的唯一编号  
    		"\"factionName\":\"丐帮\"" + "," +		//[帮派] 用户当前加入的帮派名称
    		"\"vipLevel\":\"20\"" + "," +		//[VIPID] 用户在游戏中的VIP编号
    		"\"serverName\":\"五虎上将\"" + "," +		//[服务器名称] 用户当前所在的服务器名称
    		"\"playerLevel\":\"200\"" + "," +		//[角色等级] 用户当前角色等级
    		"\"serverId\":\"100\"" + "," +		//[服务器ID] 用户当前所在服务器编号
    		"\"playerName\":\"测试玩家\"" + "," + 	//[角色名称] 用户当前角色名称
    		"\"campId\":\"3\""						//[阵营ID] 用户当前所选择的阵营，游戏中阵营对应的数字编号.
    		+ "}";

	@Override
	public String getSPID(){
		return m_SPID;
	}
	
	@Override
	public String getIMEI(){
	    return m_strIMEI;
	}
	
	@Override
	public int isSDKInited(){
		// Reports the flag as an int, 1 for initialized and 0 otherwise.
		if (m_isinit){
			return 1;
		}
		return 0;
	}
	
	@Override
	public int getAmplitude(){
		// Forwards to the recorder, which returns the peak amplitude since the previous call, or 0
		// when nothing is recording.
		if (mRecorder != null) {
			return mRecorder.getAmplitude();
		}
		return 0;
	}
	
	private void clientInitSDK() {
		ucSdkInit();
	}
	private void ucSdkInit() {
	}
	
	private void clientLogin(){
		Log.e(TAG, "Client::clientLogin");
		// Goes through login so that the isValidHits gate is applied to every login request.
		this.login();
	}
	
	private void clientPay(String strOrderID, String strServerAddr, String strCount, String strDesc, String strUserData){
	    // Any other SPID drops the pay request without a callback to the engine.
	    if (m_SPID == "uc"){
	        ucSDKPay(strOrderID, strServerAddr, strCount, strDesc, strUserData);
	    }
	}
	
	private void ucSDKPay(String strOrderID, String strServerAddr, String strCount, String strDesc, String strUserData){
	}
	
    @Override
    public void reqExit(){
        // Posted rather than run directly, so the exit runs on the handler thread after any
        // requests already queued.
        Message msg = new Message();
        msg.what = Client.MSG_REQ_EXIT;
        m_handler.sendMessage(msg);
    }
    
    //请求初始化SDK
	@Override
	public void reqInitSDK(){
		// The result does not come back from this call; it arrives later as an MSG_INIT_RESULT
		// message, which sets m_isinit.
		Message msg = new Message();
		msg.what = Client.MSG_REQ_INIT;
		m_handler.sendMessage(msg);
	}
	
	//请求登陆
	@Override
	public void reqClientLogin(){
		Message msg = new Message();
		msg.what = Client.MSG_REQ_LOGIN;
		Log.e(TAG, "reqClientLogin");
		
		m_handler.sendMessage(msg);
	}
	
	@Override
	public void reqRecord(boolean bFlag, String strFilename){
	    Message msg = new Message();
	    msg.what = Client.MSG_REQ_RECORD;
	    msg.obj = new ReqRecordMessage(bFlag, strFilename);
	    Log.e(TAG, "reqRecord");
        // A start request runs at once. A stop request is delayed by 2000 ms, so the recording
        // keeps running for two seconds after stop is requested; a start that comes while a stop
        // waits runs that stop first.
        if (bFlag){
            // removeMessages drops every pending record message, including a start that is queued
            // but not yet handled. The replacement stop carries the new filename, which
            // onMsgRecord ignores for stops. Example: a stop is requested at t=0 and a start at
            // t=500 ms; the delayed stop is removed, and the stop and the start both run at about
            // t=500 ms instead of the stop running at t=2000 ms.
            if (m_handler.hasMessages(Client.MSG_REQ_RECORD)){
                m_handler.removeMessages(Client.MSG_REQ_RECORD);
                m_handler.sendMessage(m_handler.obtainMessage(Client.MSG_REQ_RECORD, new ReqRecordMessage(false, strFilename)));
            }
            m_handler.sendMessage(msg);
        }
        else{
            m_handler.sendMessageDelayed(msg, 2000);
        }
	}
	
	@Override
	public void reqPay(String strOrderId, int nAmount, String strServerAddr, String strUserData, String strDesc){
		// ReqPayMessage turns nAmount into a decimal string, so 600 becomes "600". Its parameter
		// order differs from clientPay's, so onMsgReqPay matches the fields by name.
		Message msg = new Message();
		msg.what = Client.MSG_REQ_PAY;
		msg.obj = new ReqPayMessage(strOrderId, nAmount, strServerAddr, strUserData, strDesc);
		m_handler.sendMessage(msg);
	}
	
    @Override
    public void setRecordPath(String path){
        // The path is joined directly to the filename with no separator added. It needs its own
        // trailing "/", as ExtAudioRecorder's default directory has.
        Message msg = new Message();
        msg.what = Client.MSG_REQ_SET_RECORD_PATH;
        msg.obj = new ReqSetRecordPathMessage(path);
        m_handler.sendMessage(msg);
    }
    
    @Override
    public void setQueryAccountUrl(String url){
        // Stored later on the handler thread. getAccountId appends "?sid=" to it, so a URL that
        // already has a query would end up with a second "?".
        Message msg = new Message();
        msg.what = Client.MSG_REQ_SET_QUERY_ACCOUNT_URL;
        msg.obj = new ReqSetQueryAccountUrlMessage(url);
        m_handler.sendMessage(msg);
    }
    
    @Override
    public void notifyOutInServer(int nInOut, String strServerInfo) {
    	Log.e(TAG, "notifyOutInServer status:" + nInOut);
    	String strPlayerId = "";
    	String strPlayerName = "";
    	String strPlayerLevel = "";
    	// Only nInOut 1 is parsed; any other value just logs. The fields start as empty strings,
    	// so a JSON failure leaves them empty and the number parsing below then fails and zeroes
    	// the id and level.
    	if (1 == nInOut) {
	        JSONTokener jsonParser = new JSONTokener(strServerInfo);
	        try {
	            // 将JSON数据转为JSONObject对象 
	            JSONObject jsonObject = (JSONObject)jsonParser.nextValue();
				// getString throws on the first missing key, so fields read before that key keep
				// their parsed values.
				strPlayerId = jsonObject.getString("playerId");
				strPlayerName = jsonObject.getString("playerName");
				strPlayerLevel = jsonObject.getString("playerLevel");
				jsonObject.getString("serverId");
				jsonObject.getString("serveName");
	        }
	        catch(Exception e) {
	        	Log.e(TAG, "notifyOutInServer error");
	            e.printStackTrace();
	        }
	        // The name is stored even after a parse error, as the empty string.
	        m_roleInfo.strRoleName = strPlayerName;
	        try {
	        	// Example: the sample playerId "0001040C0000002A" contains letters, so parseInt
	        	// throws and both id and level become 0. Likewise, if the id parses but the level
	        	// does not, the id already parsed is also reset to 0.
	        	m_roleInfo.nRoleId = Integer.parseInt(strPlayerId);
	        	m_roleInfo.nRoleLevel = Integer.parseInt(strPlayerLevel);
	        }catch (Exception e){
	        	m_roleInfo.nRoleId = 0;
	        	m_roleInfo.nRoleLevel = 0;
	        	Log.e(TAG, "invalid role id:" + strPlayerId + " level:" + strPlayerLevel);
	        }
    	}
    }
    
    //处理消息：初始化结果
	private void onMsgInitResult(Message msg){
		// arg1 0 means success. The status is passed to the engine whatever its value.
		int nStatus = msg.arg1;
		if (0 == nStatus){
			m_isinit = true;
		}
		Log.e(TAG, "onMsgInitResult status:" + nStatus);
		mGLSurfaceView.onSDKInitResult(nStatus);
	}
	
	//处理消息：登陆结果
	private void onMsgLoginResult(Message msg){
		int nStatus = msg.arg1;
		Log.e(TAG, "onMsgLoginResult, status:" + nStatus);
		// obj must hold a LoginMessage. A login result posted without one throws on the main
		// thread at the field reads below.
		LoginMessage loginMessage = (LoginMessage)msg.obj;
		mGLSurfaceView.onSDKLoginResult(nStatus, loginMessage.strAccountId, 
				loginMessage.strSessionId, loginMessage.strUserData);
	}
	
	//处理消息：充值结果
	private void onMsgPayResult(Message msg){
		Log.e(TAG, "onMsgPayResult...");
		int nStatus = msg.arg1;
		// obj must hold a PayMessage. Its fields go to the engine as desc, chargeType, count,
		// order id, user data, which is not the order of the PayMessage constructor.
		PayMessage payMessage = (PayMessage)msg.obj;
		mGLSurfaceView.onSDKPlayResult(nStatus, payMessage.strDesc, payMessage.strChargeType, payMessage.strCount, 
				payMessage.strCustOrderId, payMessage.strUserData);
	}
	
	//处理消息：查询结果
	private void onMsgQueryResult(Message msg){
		Log.e(TAG, "onMsgQueryResult...");
	}
	
     //处理消息：退出游戏
    private void onMsgReqExit(Message msg){
        ucSdkExit();
    }
    
	private void onMsgReqInit(Message msg){
		clientInitSDK();
	}
	
	private void onMsgReqLogin(Message msg){
		clientLogin();
	}
	
	private void onMsgReqPay(Message msg){
		Log.e(TAG, "onMsgReqPay...");
		ReqPayMessage reqPayMessage = (ReqPayMessage)msg.obj;
		clientPay(reqPayMessage.strOrderId, reqPayMessage.strServerAddr, reqPayMessage.strCount, 
				reqPayMessage.strDesc, reqPayMessage.strUserData);
	}
	
	private void onMsgRecord(Message msg){
	    Log.e(TAG, "onMsgRecord...");
	    ReqRecordMessage reqRecordMessage = (ReqRecordMessage)msg.obj;
	    // With no recorder, both start and stop are dropped without calling onRecordResult, so the
	    // engine gets no result for them.
	    if (mRecorder != null) {
	    	if (reqRecordMessage.bFlag) {
	    		mRecorder.startRecording(reqRecordMessage.strFilename);
	    	} else {
	            mRecorder.stopRecording();
	    	}
	    }
	}
	
	private void onMsgSetRecordPath(Message msg){
	    Log.e(TAG, "onMsgSetRecordPath...");
	    ReqSetRecordPathMessage reqSetRecordPathMessage = (ReqSetRecordPathMessage)msg.obj;
       if (mRecorder != null) {
            // Takes effect from the next startRecording, because the file path is built only when
            // recording starts.
            mRecorder.setFilePath(reqSetRecordPathMessage.strPath);
        }
	}
	
    private void onMsgSetQueryAccountUrl(Message msg){
        Log.e(TAG, "onMsgSetQueryAccountUrl...");
        ReqSetQueryAccountUrlMessage reqSetQueryAccountUrlMessage = (ReqSetQueryAccountUrlMessage)msg.obj;
       if (mRecorder != null) {
            m_queryAccountUrl = reqSetQueryAccountUrlMessage.strUrl;
        }
    }
	
    //按钮切换动画效果
	protected void switchView(View view){
		// Fades the view from full to half opacity over 500 ms. fillAfter is not set, so the view
		// shows at full opacity again when the animation ends.
		AnimationSet animationSet = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1,0.5f);
        animationSet.addAnimation(alphaAnimation);
        alphaAnimation.setDuration(500);
        view.startAnimation(animationSet);
        
        Log.e(TAG, "cur thread priority:" + Thread.currentThread().getPriority());
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Starts PushService each time the activity is created. If the service is already running,
		// startService only delivers another start command, so onCreate and its timer are not
		// repeated.
		Intent startIntent = new Intent(this,
		         PushService.class);

		startService(startIntent);
		// Read once here; getIMEI returns "" until then.
		m_strIMEI = initIMEI();
		// The recorder reports through this listener from the thread that called start or stop,
		// which is the main thread for handler requests. onRecordEvent then passes the result to
		// the engine.
		mRecorder = new ExtAudioRecorder(new ExtAudioRecorder.AudioRecorderEventListener(){
			@Override
			public void onRecordResult(int nStatus, String strFileDir, String strFilename) {
				onRecordEvent(nStatus, strFileDir, strFilename);
			}	
		});
		setContentView(mFrameLayout);
	}
	
	private void onRecordEvent(int nStatus, String strFileDir, String strFilename) {
		Log.e(TAG, "onRecordEvent status:" + nStatus + " filepath:" + strFileDir + " filename:" + strFilename);
		mGLSurfaceView.onRecordResult(nStatus, strFileDir, strFilename);
	}
    
	protected boolean isValidHits() {
		// Always true here, so login always reaches ucSdkLogin. A subclass can override this
		// protected method to gate login.
		return true;
	}
	
	public void login(){
		Log.e(TAG, "Client::login >>>" );
		if(this.isValidHits()){
			ucSdkLogin();
		}
	}
	
	@Override
	protected void onDestroy() {
		try{
		    // mRecorder is set in onCreate, so it is non-null here. stopRecording releases an
		    // active recording and reports its result before the base class runs its own teardown.
		    mRecorder.stopRecording();
		    ucSdkDestoryFloatButton();
			super.onDestroy();
		}catch(Exception e){
			
		}
	}

    private void ucSdkDestoryFloatButton() {
    }
	
	private void ucSdkExit() {
    }

    /**
     * 得到服务器端回传的所有信息
     * @param in
     * @return
     * @throws Exception
     */
    public String readResponse(InputStream in) throws Exception {
    	// Uses the default charset and joins lines with their line breaks removed. For example, a
    	// body split over two lines, {"code":0, then "accountid":7}, comes back as one line, which
    	// JSON parsing accepts.
    	BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        StringBuilder strBuf = new StringBuilder();
        String line = null;
        while((line = reader.readLine()) != null) {
        	strBuf.append(line);
        }
        return strBuf.toString();
    }
    
	private int getAccountId(String strSid) {
		// Blocking GET: with query URL U and sid abc, the request goes to U?sid=abc&platid=uc. The
		// result is the accountid field, or 0 on a non-200 status, a network error or any parse
		// error.
		String strUrl = m_queryAccountUrl + "?sid=" + strSid + "&platid=uc";
		Log.e(TAG, "getLocalAccountId:" + strSid + "url:" + strUrl);
        HttpGet httpget = new HttpGet(strUrl);
        HttpClient httpclient = new DefaultHttpClient();
        int nAccountId = 0;
        try {
        	Log.e(TAG, "start req accountid>>>");
            HttpResponse response = httpclient.execute(httpget); 
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) { 
            	String strResponse = readResponse(response.getEntity().getContent());
            	JSONTokener jsonParser = new JSONTokener(strResponse);
            	JSONObject jsonObject = (JSONObject)jsonParser.nextValue();
            	// code is only logged; the account id is taken whatever code says. A missing
            	// accountid throws and leaves the result at 0.
            	int nCode = jsonObject.getInt("code");
            	nAccountId = jsonObject.getInt("accountid");
            	Log.e(TAG, "code:" + nCode + " accountid:" + nAccountId);
            } else {
            	nAccountId = 0;
            }
        } catch (Exception e) { 
        	Log.e(TAG, "getAccountId error:" + e.getMessage());
            e.printStackTrace();
        }
        // Reached on every path, because the catch above handles all exceptions, so the client's
        // connections are always shut down before returning.
        httpclient.getConnectionManager().shutdown();
        return nAccountId;
	}
	// 创建控制窗口
	private void ucSdkCreateFloatButton() {
	}
	
	private void ucSdkShowFloatButton() {
	}

	private void ucSdkLogin() {
	}
	
	private String initIMEI() {
		// Asks TelephonyManager for the device ID.
		return ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getDeviceId();
	}
	
	public Cocos2dxGLSurfaceView onCreateGLSurfaceView()
	{
    	// Returns the subclass, so the engine surface gets the back-key handling in
    	// LuaGLSurfaceView.
    	return new LuaGLSurfaceView(this);
    }
    
	/**
	 * Built when the activity is constructed, on the main thread, so every posted request and
	 * result is handled there, one at a time, in the order posted.
	 */
	Handler m_handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// A what value with no case here is ignored.
			switch(msg.what){
			case Client.MSG_INIT_RESULT:
				Client.this.onMsgInitResult(msg);
				break;
			case Client.MSG_LOGIN_RESULT:
				Client.this.onMsgLoginResult(msg);
				break;
			case Client.MSG_PAY_RESULT:
				Client.this.onMsgPayResult(msg);
				break;
			case Client.MSG_QUERY_RESULT:
				Client.this.onMsgQueryResult(msg);
				break;
			case Client.MSG_REQ_INIT:
				Client.this.onMsgReqInit(msg);
				break;
			case Client.MSG_REQ_LOGIN:
				Client.this.onMsgReqLogin(msg);
				break;
			case Client.MSG_REQ_PAY:
				Client.this.onMsgReqPay(msg);
				break;
			case Client.MSG_REQ_RECORD:
			    Client.this.onMsgRecord(msg);
			    break;
			case Client.MSG_REQ_SET_RECORD_PATH:
			    Client.this.onMsgSetRecordPath(msg);
			    break;
			case Client.MSG_REQ_SET_QUERY_ACCOUNT_URL:
			    Client.this.onMsgSetQueryAccountUrl(msg);
			    break;
            case Client.MSG_REQ_EXIT:
                Client.this.onMsgReqExit(msg);
                break;
			}
		}
	};
	
	/**
	 * Payload carried in obj of an MSG_LOGIN_RESULT message, read by onMsgLoginResult.
	 */
	public static class LoginMessage {
		public String strAccountId;
		public String strSessionId;
		public String strUserData;
		
		public LoginMessage(String strAccountId, String strSessionId, String strUserData) {
			this.strAccountId = strAccountId;
			this.strSessionId = strSessionId;
			this.strUserData = strUserData;
		}
	}
	
	public static class PayMessage {
		public String strDesc;
		public String strCount;
		public String strCustOrderId;
		public String strUserData;
		public String strChargeType;

		/**
		 * Note the parameter order: count comes before chargeType here, while onMsgPayResult
		 * passes chargeType before count to the engine.
		 */
		public PayMessage(String strDesc, String strCount, String strChargeType, String strCustOrderId,
				String strUserData) {
			this.strDesc = strDesc;
			this.strCount = strCount;
			this.strChargeType = strChargeType;
			this.strCustOrderId = strCustOrderId;
			this.strUserData = strUserData;
		}
	}
	
	/**
	 * bFlag true means start and false means stop; strFilename is only used when starting.
	 */
	public static class ReqRecordMessage {
	    public boolean bFlag;
	    public String strFilename;
	    
	    public ReqRecordMessage(boolean bFlag, String strFilename) {
	        this.bFlag = bFlag;
	        this.strFilename = strFilename;
	    }
	}
	
	public static class ReqPayMessage {
		public String strOrderId;
		public String strCount;
		public String strUserData;
		public String strServerAddr;
		public String strDesc;
		
		
		/**
		 * The amount is kept as a decimal string, since clientPay passes the count on as a string.
		 */
		public ReqPayMessage(String strOrderId, int nCount, String strServerAddr, String strUserData,
				String strDesc) {
			this.strOrderId = strOrderId;
			this.strCount = String.valueOf(nCount);
			this.strServerAddr = strServerAddr;
			this.strUserData = strUserData;
			this.strDesc = strDesc;
		}
	}
	
	public static class ReqSetRecordPathMessage {
	    public String strPath;
	    
	    public ReqSetRecordPathMessage(String strPath) {
	        this.strPath = strPath;
	    }
	}
	
	public static class ReqSetQueryAccountUrlMessage {
	    public String strUrl;
	    
	    public ReqSetQueryAccountUrlMessage(String strUrl) {
	        this.strUrl = strUrl;
	    }
	}
	
	/**
	 * Holds the role from the last entering notification; id and level are 0 when the JSON values
	 * are not plain decimal integers.
	 */
	public static class RoleInfo {
		public String strRoleName;
		public int nRoleId;
		public int nRoleLevel;
	}
}
