/*
 * Measures the device clock's offset from an SNTP server with one UDP round trip. create() reads
 * the host and port from system properties and runs the blocking request when subscribed. The
 * request puts the device send time into the transmit field, reads the server's receive and
 * transmit times from the reply, and averages the two one-way differences. readTimestamp and
 * writeTimestamp convert between Java milliseconds and the 64-bit NTP timestamp: 32 bits of
 * seconds since 1900, then 32 bits of fraction.
 */
package com.velrivel.draft.support;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import javax.inject.Inject;

import rx.Observable;

/**
 * Asks a time server (SNTP, RFC 4330) how far the device clock is off. The host and port are
 * settings (draft.ntp.host, draft.ntp.port).
 */
public class NtpProvider {

    private static final int TIMEOUT_MS = 5000;
    // Seconds from 1900 (NTP's epoch) to 1970.
    private static final long OFFSET_1900_TO_1970 = 2208988800L;

    @Inject
    public NtpProvider() {
    }

    /**
     * Emits once: the server time less the device time, in milliseconds.
     */
    public Observable<Long> create() {
        // fromCallable runs the blocking socket work on whatever scheduler subscribes, and any
        // IOException, including the 5 s timeout, arrives as onError.
        return Observable.fromCallable(() -> requestTimeDifference(
                System.getProperty("draft.ntp.host", "pool.ntp.org"),
                Integer.getInteger("draft.ntp.port", 123)));
    }

    static long requestTimeDifference(String host, int port) throws IOException {
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(TIMEOUT_MS);
            // The 48-byte buffer is the SNTP packet; the same array is reused to receive the
            // reply.
            byte[] buffer = new byte[48];
            buffer[0] = 0x1B; // leap indicator 0, version 3, mode 3 (client)
            long requestTime = System.currentTimeMillis();
            writeTimestamp(buffer, 40, requestTime);
            socket.send(new DatagramPacket(buffer, buffer.length, InetAddress.getByName(host), port));
            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            // Blocks until a reply arrives or TIMEOUT_MS passes, which throws
            // SocketTimeoutException.
            socket.receive(response);
            long responseTime = System.currentTimeMillis();
            long receiveTime = readTimestamp(buffer, 32);
            long transmitTime = readTimestamp(buffer, 40);
            // Offset ((T2 - T1) + (T3 - T4)) / 2, with the server receive time T2 read from bytes
            // 32-39 and the server transmit time T3 read from 40-47. Example: sent at 1000, server
            // received at 1600, sent back at 1610, got at 1210 gives (600 + 400) / 2 = 500 ms
            // ahead.
            return ((receiveTime - requestTime) + (transmitTime - responseTime)) / 2;
        }
    }

    private static long readTimestamp(byte[] buffer, int offset) {
        long seconds = 0;
        long fraction = 0;
        for (int i = 0; i < 4; i++) {
            // Builds both unsigned 32-bit big-endian halves in longs, so a high bit does not turn
            // negative.
            seconds = (seconds << 8) | (buffer[offset + i] & 0xFF);
            fraction = (fraction << 8) | (buffer[offset + 4 + i] & 0xFF);
        }
        // The fraction is in units of 1/2^32 s, so 2^31 becomes 500 ms.
        return (seconds - OFFSET_1900_TO_1970) * 1000 + fraction * 1000L / 0x100000000L;
    }

    private static void writeTimestamp(byte[] buffer, int offset, long millis) {
        long seconds = millis / 1000 + OFFSET_1900_TO_1970;
        // The inverse of readTimestamp: 500 ms gives 2^31. The loop writes bytes from index 3
        // down, so the output is big-endian.
        long fraction = (millis % 1000) * 0x100000000L / 1000;
        for (int i = 3; i >= 0; i--) {
            buffer[offset + i] = (byte) seconds;
            buffer[offset + 4 + i] = (byte) fraction;
            seconds >>= 8;
            fraction >>= 8;
        }
    }
}
