package com.soldenor.mlplayer;

/**
 * Hexadecimal text to bytes: two digits per byte, e.g. "0aff" gives {0x0a, 0xff}.
 */
class HexCodec {

	static byte[] decode(String ss) {
		byte[] bytes = new byte[ss.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			// Pairs above 7f wrap on the cast, for example ff becomes -1.
			bytes[i] = (byte) Integer.parseInt(ss.substring(2 * i, 2 * i + 2), 16);
		}
		return bytes;
	}
}
