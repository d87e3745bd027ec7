/*
 * Records microphone audio to AMR narrowband files named by a directory prefix plus a filename.
 * startRecording creates and prepares a MediaRecorder and starts it; stopRecording stops and
 * releases it. A prepare failure or a stop reports to the listener a status (0 ok, 1 failed)
 * together with the directory and the filename. The recorder exists only from a successful start
 * until the next stop, and getAmplitude returns 0 outside that window.
 */
package org.nornerex.bbtetris;

import android.media.MediaRecorder;
import android.os.Environment;
import android.util.Log;

import java.io.IOException;

public class ExtAudioRecorder {
	private MediaRecorder mRecorder;
	
	private String mFileDirName;
	private String mFileName;
	
	private AudioRecorderEventListener mListener;
	
	public ExtAudioRecorder(AudioRecorderEventListener listener) {
		mListener = listener;
		// Ends with "/" because the output path is built by plain concatenation.
		mFileDirName = Environment.getExternalStorageDirectory().getPath() + "/";
	}
	
	public void setFilePath(String strPath) {
		mFileDirName = strPath;
	}
	
	public int getAmplitude() {
		if (mRecorder != null)
			return mRecorder.getMaxAmplitude();
		else
			return 0;
	}

	public void startRecording(String strFilename) {
		mFileName = strFilename;
		if (mRecorder == null)
			mRecorder = new MediaRecorder();
		mRecorder.setAudioEncodingBitRate(5273);
		// The source must be set before the output format, and the format before the output file
		// and encoder, or MediaRecorder throws IllegalStateException.
		mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC); // MIC为声音采集方式。
		mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		// Example: directory "/sdcard/" and filename "a.amr" give "/sdcard/a.amr".
		mRecorder.setOutputFile(mFileDirName + mFileName);
		mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		mRecorder.setAudioChannels(1);
		try {
			mRecorder.prepare();
		}
		catch (IOException e) {
			e.printStackTrace();
			Log.e("Sample", "prepare() failed:" + e.getMessage());
			// 准备失败时释放录音器，不能再调用start()
			mRecorder.release();
			mRecorder = null;
			// Reports failure with the requested directory and filename, even though no file was
			// recorded.
			onRecordResult(1);
			return;
		}
		mRecorder.start();
	}

	  public void stopRecording()  {
	    Log.e("Sample", "===stopRecording===");
	    if (mRecorder != null)
	    {
	      int nStatus = 0;
	      // stop() throws a RuntimeException if no valid audio was captured; the clip is then
	      // reported as a failure (1), and the recorder is still released.
	      try {
	        mRecorder.stop();
	      } catch (RuntimeException e) {
	        nStatus = 1;
	      }
	      mRecorder.release();
	      mRecorder = null;

	      onRecordResult(nStatus);
	    }
	  }

	  public void onRecordResult(int nStatus)
	  {
	    if (this.mListener != null)
	    {
	      this.mListener.onRecordResult(nStatus, mFileDirName, mFileName);
	    }
	  }
	  
	  public interface AudioRecorderEventListener
	  {
	    public void onRecordResult(int status, String filePath, String fileName);
	  }
}
