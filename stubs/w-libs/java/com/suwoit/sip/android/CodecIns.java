// Stand-in for the native SIP stack's codec description (com.suwoit.sip, not served).
package com.suwoit.sip.android;

public class CodecIns {
}
