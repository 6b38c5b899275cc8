// Stand-in for the native SIP stack (com.suwoit.sip, not served): it keeps each channel's
// registration and call state so the VoIP layer runs; no SIP signalling and no media are sent.
package com.suwoit.sip.android;

public class SipJni {
	private static final int CHANNELS = 2;
	private static boolean sInitialised;
	private static boolean sRegistered;
	private static final int[] sState = new int[CHANNELS];
	private static final int[] sMediaType = new int[CHANNELS];
	private static final int[] sConference = new int[CHANNELS];
	private static final String[] sNumber = new String[CHANNELS];
	private static final String[] sPriority = new String[CHANNELS];

	public static synchronized int init(int codecs) {
		sInitialised = true;
		return 0;
	}

	public static synchronized void quit() {
		sInitialised = false;
		sRegistered = false;
		for (int ch = 0; ch < CHANNELS; ch++) {
			release(ch);
		}
	}

	/** Accepts a server given as host:port with a port above 0; the channel is then idle (0). */
	public static synchronized int SipChannelRegister(int channel, String server, int transport, String name,
			String password, String displayName, int expires) {
		if (!sInitialised || server == null || name == null || password == null) {
			return -1;
		}
		int split = server.lastIndexOf(':');
		String host = split > 0 ? server.substring(0, split) : "";
		int port;
		try {
			port = Integer.parseInt(server.substring(split + 1));
		} catch (NumberFormatException e) {
			return -1;
		}
		if (host.isEmpty() || "null".equals(host) || port <= 0) {
			return -1;
		}
		sRegistered = true;
		sState[channel] = 0;
		return 0;
	}

	/** callType 0 audio, 1 video, 2 conference; the call stays proceeding (1), as no peer answers. */
	public static synchronized int callout(int channel, String number, int callType) {
		if (!sRegistered) {
			return -1;
		}
		sState[channel] = 1;
		sNumber[channel] = number;
		sMediaType[channel] = callType == 1 ? 1 : 0;
		sConference[channel] = callType == 2 ? 1 : 0;
		return 0;
	}

	public static synchronized int CallOutWithCallPriority(int channel, String number, int callType, String priority) {
		int result = callout(channel, number, callType);
		if (result == 0) {
			sPriority[channel] = priority;
		}
		return result;
	}

	public static synchronized int pickup(int channel) {
		if (sState[channel] != 2) {
			return -1;
		}
		sState[channel] = 3;
		return 0;
	}

	public static synchronized int hangup(int channel) {
		release(channel);
		return 0;
	}

	private static void release(int channel) {
		sState[channel] = 0;
		sMediaType[channel] = 0;
		sConference[channel] = 0;
		sNumber[channel] = null;
		sPriority[channel] = null;
	}

	public static synchronized int AcceptOrNot(int refuse, int channel) {
		return sState[channel] == 3 ? 0 : -1;
	}

	public static synchronized int CallUpdate(int channel) {
		return sState[channel] == 3 ? 0 : -1;
	}

	public static synchronized int SwitchAudioVideo(int video, int channel) {
		if (sState[channel] != 3) {
			return -1;
		}
		sMediaType[channel] = video;
		return 0;
	}

	public static synchronized int sendDtmf(int channel, int ascii) {
		return sState[channel] == 3 ? 0 : -1;
	}

	public static synchronized int getchstate(int channel) {
		return sState[channel];
	}

	public static synchronized int CallReasonGet(int channel) {
		return 0;
	}

	public static synchronized int GetCallMediaType(int channel) {
		return sMediaType[channel];
	}

	public static synchronized int NormalCallOrConference(int channel) {
		return sConference[channel];
	}

	public static synchronized String GetCallPriority(int channel) {
		return sPriority[channel];
	}

	public static synchronized String GetCallerDisplayName(int channel) {
		return sNumber[channel];
	}

	/** No media is negotiated, so there is no remote address, port or codec. */
	public static String GetRemoteVoiceIP(int channel) {
		return null;
	}

	public static String GetRemoteVoicePort(int channel) {
		return null;
	}

	public static String GetRemoteVideoIP(int channel) {
		return null;
	}

	public static String GetRemoteVideoPort(int channel) {
		return null;
	}

	public static CodecIns GetRemoteVoiceCodec(int channel) {
		return null;
	}

	public static CodecIns GetRemoteVideoCodec(int channel) {
		return null;
	}
}
