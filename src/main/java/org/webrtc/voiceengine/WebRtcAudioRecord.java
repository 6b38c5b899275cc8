/*
 * Captures 16-bit mono PCM from an Android AudioRecord. InitRecording builds the recorder by
 * trying audio sources in turn, and StartRecording starts it. Each RecordAudio call then reads one
 * chunk into a reused direct buffer, and StopRecording stops and releases the recorder.
 * RecordAudio and StopRecording both hold _recLock, so the recorder cannot be released while a
 * read is using it. Failures are reported as negative return codes.
 */
package org.webrtc.voiceengine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.audiofx.AcousticEchoCanceler;
import android.os.Build;
import android.util.Log;

import java.nio.ByteBuffer;
import java.util.concurrent.locks.ReentrantLock;

class WebRtcAudioRecord
{
	private Context _context;
	private AudioRecord _audioRecord = null;
	final String logTag = "MediaEngine-Java";
	private final ReentrantLock _recLock = new ReentrantLock();
	/**
	 * True until the first read after construction or StopRecording, and that read raises the
	 * calling thread's priority.
	 */
	private boolean _doRecInit = true;
	private boolean _isRecording = false;
	private int _bufferedRecSamples = 0;
	private ByteBuffer _recBuffer;
	private byte[] _tempBufRec;

	WebRtcAudioRecord() {
		
		try
		{
			// Sized for 480 16-bit samples: 480 × 2 = 960 bytes, and _tempBufRec below uses the
			// same size.
			_recBuffer = ByteBuffer.allocateDirect(2 * 480); 
		}
		catch(Exception e) {
			DoLog(e.getMessage());
		}
		_tempBufRec = new byte[2 * 480];
	}

	private static boolean runningOnJellyBeanOrHigher() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
	}

	@SuppressLint("NewApi")
	public static boolean BuiltInAECIsAvailable() {
		// AcousticEchoCanceler was added in API 16, so older devices report no built-in echo
		// canceller.
		if(!runningOnJellyBeanOrHigher()) {
			return false;
		}
		return AcousticEchoCanceler.isAvailable();
	}

	@SuppressLint("NewApi")
	private int EnableBuiltInAEC(boolean enable) {
		DoLog("BuiltInAEC is not enable");
		if(!runningOnJellyBeanOrHigher()) 
			return -1;
		return -2;
	}

	@SuppressLint("NewApi")
	private int InitRecording(int audioSource, int sampleRate) {
		DoLog("InitRecording");
		int recBufSize = 0;
		int KDefaultSampleRate = sampleRate;
		int  minRecBufSize = AudioRecord.getMinBufferSize(KDefaultSampleRate,
				AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT);      
		// The buffer is twice the platform minimum for mono 16-bit input at this rate.
		recBufSize = minRecBufSize * 2;
		// One chunk is sampleRate/200 samples, which is 5 ms: 16000 Hz gives 80 and 48000 Hz gives
		// 240. This count is also the success return value.
		_bufferedRecSamples = KDefaultSampleRate / 200;
		
		// Try a sequence of audio sources until one initializes
		int source = 7;
		// i counts attempts. Failures on attempts 1 to 5 switch the source to 4, 1, 6, 3 and 2 in
		// turn, and a sixth failure gives up, so at most six sources are tried.
		int i = 0;
		while (true) 
		{
			i++;
			
			// Releases the previous attempt's recorder before building the next one.
			if (_audioRecord != null) 
			{
				_audioRecord.release();
				_audioRecord = null;
			}

			try
			{
				_audioRecord = new AudioRecord(source,
						KDefaultSampleRate,
						AudioFormat.CHANNEL_IN_MONO,
						AudioFormat.ENCODING_PCM_16BIT,
						recBufSize);
			}
			catch(Exception e)
			{
				DoLog("new audiorecord error:"+e.getMessage());
				if (1 == i) 
					source = 4;
				else if (2 == i)
					source = 1;
				else if (3 == i)
					source = 6;
				else if (4 == i)
					source = 3;
				else if (5 == i)
					source = 2;
				else 
				{
					if (_audioRecord != null) 
					{
						_audioRecord.release();
						_audioRecord = null;
					}
					break;
				}
				continue;
			}


			// State 1 is the only accepted state, and any other state moves on to the next source.
			if (_audioRecord.getState() == 1) 
				break;
			else 
			{
				DoLog("new audiorecord error,not inititalzed");
				if (1 == i) 
					source = 4;
				else if (2 == i)
					source = 1;
				else if (3 == i)
					source = 6;
				else if (4 == i)
					source = 3;
				else if (5 == i)
					source = 2;
				else 
				{
					if (_audioRecord != null) 
					{
						_audioRecord.release();
						_audioRecord = null;
					}
					break;
				}
			}
		}

		// -1 after every source failed; the recorder is then null.
		if  ((_audioRecord == null) || (_audioRecord.getState() != 1))
			return -1;

		return _bufferedRecSamples;
	}

	private int StartRecording() {
		DoLog("StartRecording");
		try
		{
			if (_audioRecord != null) 
				_audioRecord.startRecording();
		}catch  (IllegalStateException e)
		{	
			e.printStackTrace();
			return -1;
		}	
		_isRecording = true;
		return 0;
	}

	private int StopRecording() {
		DoLog("StopRecording");
		_recLock.lock();
		
		try {
			
			// stop() runs only when the recording state is 3. If it throws, the method returns -1
			// before the release step, but the finally block still resets _doRecInit and unlocks.
			if (_audioRecord != null && _audioRecord.getRecordingState() == 3) {
						try
						{
							_audioRecord.stop();
						} catch  (IllegalStateException e)
						{
							e.printStackTrace();
							return -1;
						}
					}
			
					if (_audioRecord != null) 
					{
						_audioRecord.release();
						_audioRecord = null;
					}
		}
		finally
		{
			// Makes the first read after a restart raise thread priority again.
			_doRecInit = true;
			_recLock.unlock();
		}
		
		_isRecording = false;
		return 0;
	}

	private int RecordAudio(int lengthInBytes) {
		_recLock.lock();
		try {
			if (_audioRecord == null) {
				return -2; // We have probably seen
										// stopRecording
										// before
			}
			// Runs once per init or stop cycle, on the thread that makes the first read.
			if (_doRecInit) {
				try {
					android.os.Process
							.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
				} catch (Exception e) {
					DoLog("Set rec thread priority failed: "
							+ e.getMessage());
				}
				_doRecInit = false;
			}

			int readBytes = 0;
			// Sets the position back to 0 so each put fills the buffer from its start.
			_recBuffer.rewind(); 
			
			// lengthInBytes may be at most 960, the size of _tempBufRec.
			readBytes = _audioRecord.read(_tempBufRec, 0, lengthInBytes); 
			
			_recBuffer.put(_tempBufRec);
			
			// A short read returns -1, after the copy has already been done.
			if (readBytes != lengthInBytes)
				return -1;
		} catch (Exception e) {
			// The exception is logged and the method then returns _bufferedRecSamples, the same
			// value as on success.
			DoLogErr("RecordAudio try failed: "+ e.getMessage());
		}
		finally
		{
			_recLock.unlock();		
		}
		return _bufferedRecSamples;
	}

	
	private void DoLog(String msg)
	{
		Log.d(logTag, msg);
	}
	
	private void DoLogErr(String msg)
	{
		Log.e(logTag, msg);
	}
	
	
}
