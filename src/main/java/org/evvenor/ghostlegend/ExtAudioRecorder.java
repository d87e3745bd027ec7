package org.evvenor.ghostlegend;

import android.media.MediaRecorder;
import android.os.Environment;
import android.util.Log;

import java.io.IOException;

/**
 * Wraps MediaRecorder for AMR-NB voice clips and reports start or stop failures (1) and stops (0)
 * to a listener.
 */
public class ExtAudioRecorder {

	private AudioRecorderEventListener mListener;

	private MediaRecorder mRecorder;

    private String mFileName = null;

    /**
     * Always ends in "/"; setFilePath must keep a trailing separator, since the file name is
     * appended directly.
     */
    private String mFileDirName = Environment.getExternalStorageDirectory().getPath() + "/";

    public interface AudioRecorderEventListener 
    {
        public void onRecordResult(int nRet, String dir, String filename);
    }

    public ExtAudioRecorder(AudioRecorderEventListener listener)
    {
    	mListener = listener;
    }

    public void setFilePath(String path)
    {
    	mFileDirName = path;
    }

    public int getAmplitude() 
    {
    	return mRecorder != null ? mRecorder.getMaxAmplitude() : 0;
    }
 
    public void startRecording(String filename) 
    {
       mFileName = filename;
       if (mRecorder == null)
       {
    	   mRecorder = new MediaRecorder();
       }

       // MediaRecorder requires this order: source, then output format, then output file and
       // encoder, then prepare and start.
       mRecorder.setAudioEncodingBitRate(5273);
       mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
       mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
       mRecorder.setOutputFile(mFileDirName + mFileName);
       mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
       mRecorder.setAudioChannels(1);
       try {
           mRecorder.prepare();
       } catch (IOException e) {
           e.printStackTrace();
           Log.e("Sample", "prepare() failed:" + e.getMessage());
           onRecordResult(1);
           // recorder is unusable after a failed prepare
           mRecorder.release();
           mRecorder = null;
           return;
       }
 
       mRecorder.start();
    }
 
    public void stopRecording() 
    {
        Log.e("Sample", "===stopRecording===");
        // A stop with no recording in progress is ignored and reports nothing.
        if (mRecorder != null)
        {
            int nRet = 0;
            // stop() throws if called too soon after start with no data recorded; the clip is
            // then unusable and reported as a failure (1), and the recorder is still released.
            try {
                mRecorder.stop();
            } catch (RuntimeException e) {
                nRet = 1;
            }
            mRecorder.release();
            mRecorder = null;
            onRecordResult(nRet);
        }
    }

    public void onRecordResult(int nRet) 
    {
        if (mListener != null) 
        {
            mListener.onRecordResult(nRet, mFileDirName, mFileName);
        }
    }
}
