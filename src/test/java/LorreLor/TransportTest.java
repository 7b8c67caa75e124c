/*
 * Exercises the QUIC transport pieces: frame encoding on a shared DataStream, refusal of an
 * impossible ACK range count, resetting of ConnectionBuffers, key derivation against RFC 9001
 * sample values, sealing and opening short-header packets across a key update, TLS version
 * filtering in TlsSocketFactory, and DER public-key decoding and re-encoding. The helpers seal and
 * open move one packet through PacketCrypto pairs whose secrets are swapped, so what one side
 * seals the other opens.
 */
package LorreLor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.interfaces.DSAPublicKey;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;
import java.util.HexFormat;

import javax.net.ssl.SSLSocket;

import org.junit.Test;

/**
 * QUIC frames and short-header packets, TLS version selection and DER public keys.
 */
public class TransportTest
{
	@Test
	public void framesRoundTrip()
	{
		AckFrame ack = new AckFrame();
		ack.ackRanges = new long[] {8, 10, 2, 5};
		ack.ackDelay = 300;
		DataStream buf = new DataStream();
		// Three frames go back to back into one buffer, so each decode must consume exactly its
		// own bytes for the next to start in the right place.
		ack.encode(buf);
		new DataBlockedFrame(1L << 40).write(buf);
		new HandshakeDoneMessage().write(buf);

		buf.position(0);
		// The ACK type 0x02 is read here, before decode, so decode reads only the body.
		assertEquals(0x02, buf.readVarInt());
		AckFrame ack2 = new AckFrame();
		ack2.decode(buf);
		assertArrayEquals(ack.ackRanges, ack2.ackRanges);
		assertEquals(300, ack2.ackDelay);
		// 20 is 0x14, the QUIC DATA_BLOCKED frame type, read here because read takes only the
		// body.
		assertEquals(20, buf.readInt());
		DataBlockedFrame blocked = new DataBlockedFrame();
		blocked.read(buf);
		assertEquals(1L << 40, blocked.maxData);
		assertEquals(new HandshakeDoneMessage().type, buf.readVarInt());
		assertEquals(buf.limit(), buf.position());
	}

	@Test
	public void ackRangeCountThatCannotFitIsRefused()
	{
		DataStream buf = new DataStream();
		// In RFC 9000's ACK layout after the type: largest acknowledged 100, delay 0, three more
		// ranges, first range 1; each further range needs two varints, at least two bytes, yet
		// only one byte follows.
		buf.writeVarInt(100);
		buf.writeVarInt(0);
		buf.writeVarInt(3);  // three more ranges announced, one byte left
		buf.writeVarInt(1);
		buf.writeByte(0);
		buf.position(0);
		assertThrows(IllegalArgumentException.class, () -> new AckFrame().decode(buf));
	}

	@Test
	public void connectionBuffersEmptyTheirQueues()
	{
		ConnectionBuffers buffers = new ConnectionBuffers();
		SendQueue send = buffers.sendBuffer;
		send.add(new HandshakeDoneMessage());
		buffers.receiveBuffer.add(new ShortHeaderPacket());
		buffers.retryBuffer.add(new ShortHeaderPacket());
		buffers.reset();
		// reset must empty the queues in place: the SendQueue taken earlier is still the one the
		// buffers hold.
		assertTrue(send == buffers.sendBuffer && send.isEmpty());
		assertTrue(buffers.receiveBuffer.isEmpty() && buffers.retryBuffer.isEmpty());
	}

	@Test
	public void keysAreDerivedAsRfc9001Says() throws Exception
	{
		// RFC 9001 A.1 client initial secret and A.5 secret for "quic ku".
		byte[] initial = hex("c00cf151ca5be075ed0ebfb5c80323c42d6b7db67881289af4008f1f6c357aea");
		// Lengths 16 and 12 give the AES-128-GCM key and IV sizes; 32 gives a full SHA-256 secret
		// for the next key generation.
		assertArrayEquals(hex("1f369613dd76d5467730efcbe3b1a22d"), PacketCrypto.expandLabel(initial, "quic key", 16));
		assertArrayEquals(hex("fa044b2f42a3fd3b46fb255c"), PacketCrypto.expandLabel(initial, "quic iv", 12));
		assertArrayEquals(hex("1223504755036d556342ee9361d253421a826c9ecdf3c7148684b36b714881f9"),
			PacketCrypto.expandLabel(hex("9ac312a7f877468ebe69422748ad00a15443f18203a07d6060f688f30f21632b"), "quic ku", 32));
	}

	@Test
	public void packetsAreSealedOpenedAndFollowKeyUpdates() throws Exception
	{
		byte[] s1 = new byte[32], s2 = new byte[32];
		Arrays.fill(s2, (byte)1);
		// b takes the two secrets in the opposite order to a, so each opens what the other seals.
		PacketCrypto a = new PacketCrypto(s1, s2), b = new PacketCrypto(s2, s1);
		long lifetime = FeatureFlags.oldKeyMillis;
		// Old keys are set to expire after 300 ms, so the 400 ms sleep below outlives them;
		// finally puts the setting back for other tests.
		FeatureFlags.oldKeyMillis = 300;
		try
		{
			// 65536 goes out as 0x0000: opening it rests on the expanded packet number.
			assertEquals("first", text(open(b, seal(a, 65535, "first"))));
			byte[] tampered = seal(a, 65536, "second");
			// Flipping one bit of the last byte must make opening fail.
			tampered[tampered.length - 1] ^= 1;
			assertThrows(CryptoException.class, () -> open(b, tampered));

			byte[] old1 = seal(a, 65536, "old 1"), old2 = seal(a, 65537, "old 2");
			a.nextKeys();
			a.onKeyUpdate(0, 1);
			ShortHeaderPacket updated = open(b, seal(a, 65538, "new"));
			assertEquals("new", text(updated));
			assertEquals(65538, updated.packetNumber);
			// Opening a packet sealed under the new keys moves b to key phase 1.
			assertEquals(1, b.getKeyPhase());
			assertEquals("old 1", text(open(b, old1)));  // old keys kept...
			Thread.sleep(400);
			assertThrows(CryptoException.class, () -> open(b, old2));  // ...until they expire
			assertEquals("reply", text(open(a, seal(b, 7, "reply"))));
			assertThrows(CryptoException.class, () -> seal(new PacketCrypto(new byte[0], new byte[0]), 1, "no keys"));
		}
		finally
		{
			FeatureFlags.oldKeyMillis = lifetime;
		}
	}

	@Test
	public void tlsVersionsAreFilteredAndApplied() throws Exception
	{
		// The result comes out in ascending version order, not the order offered, and a mask that
		// keeps none of the offered versions throws.
		assertArrayEquals(new String[] {"TLSv1.2", "TLSv1.3"},
			TlsSocketFactory.filterTlsVersions(0x1C, new String[] {"TLSv1.3", "TLSv1.2"}));
		assertThrows(CryptoException.class, () -> TlsSocketFactory.filterTlsVersions(0x03, new String[] {"TLSv1.3"}));

		String suite = "TLS_AES_128_GCM_SHA256";
		// The TLS socket is layered over a connected plain socket, and only its enabled protocols
		// and suites are read; the test starts no handshake.
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
			Socket plain = new Socket(server.getInetAddress(), server.getLocalPort());
			SSLSocket socket = (SSLSocket)new TlsSocketFactory(suite, 0x10, null).createSocket(plain, "localhost", server.getLocalPort(), true))
		{
			assertArrayEquals(new String[] {"TLSv1.3"}, socket.getEnabledProtocols());
			assertArrayEquals(new String[] {suite}, socket.getEnabledCipherSuites());
		}
	}

	@Test
	public void publicKeysDecodeAndEncodeBack() throws Exception
	{
		String[][] cases = {{"RSA", "1.2.840.113549.1.1.1"}, {"RSASSA-PSS", "1.2.840.113549.1.1.10"},
			{"DSA", "1.2.840.10040.4.1"}, {"EC", "1.2.840.10045.2.1"}, {"Ed25519", "1.3.101.112"},
			{"Ed448", "1.3.101.113"}, {"X25519", "1.3.101.110"}, {"X448", "1.3.101.111"}};
		for (String[] c : cases)
		{
			KeyPairGenerator generator = KeyPairGenerator.getInstance(c[0]);
			// Only the two RSA kinds get an explicit key size; the rest use the provider's
			// default.
			if (c[0].startsWith("RS"))
				generator.initialize(1024);
			PublicKey key = generator.generateKeyPair().getPublic();
			byte[] der = key.getEncoded();
			PublicKeyInfoCodec codec = new PublicKeyInfoCodec();
			// decode returns the number of bytes it consumed, which must be the whole encoding.
			assertEquals(c[0], der.length, codec.decode(der, 0));
			assertTrue(c[0], codec.decoded);
			assertEquals(c[1], codec.algorithm.oid.value);
			if (key instanceof RSAPublicKey)
				assertEquals(((RSAPublicKey)key).getModulus(), new BigInteger(((RsaPublicKey)codec.publicKey).modulus.value));
			if (key instanceof DSAPublicKey)
				assertEquals(((DSAPublicKey)key).getY(), new BigInteger(codec.publicKey.value));
			DerWriter writer = new DerWriter();
			codec.encode(writer);
			// Re-encoding must give back exactly the bytes getEncoded produced.
			assertArrayEquals(c[0], der, writer.toByteArray());
		}
	}

	@Test
	public void unknownAlgorithmIsRefused() throws Exception
	{
		byte[] der = KeyPairGenerator.getInstance("Ed25519").generateKeyPair().getPublic().getEncoded();
		der[8] = 0x7F;  // the last byte of OID 1.3.101.112
		CryptoException e = assertThrows(CryptoException.class, () -> new PublicKeyInfoCodec().decode(der, 0));
		assertEquals(225, e.getCode());
	}

	private static byte[] seal(PacketCrypto crypt, long packetNumber, String text)
	{
		ShortHeaderPacket packet = new ShortHeaderPacket();
		packet.packetNumber = packetNumber;
		packet.payload = text.getBytes(StandardCharsets.UTF_8);
		DataStream buf = new DataStream();
		packet.encode(buf, crypt);
		// The buffer's array can be longer than the packet, so it is cut to packetLength.
		return Arrays.copyOf(buf.array(), packet.packetLength);
	}

	private static ShortHeaderPacket open(PacketCrypto crypt, byte[] wire)
	{
		ShortHeaderPacket packet = new ShortHeaderPacket();
		// Decoding works on a copy, so the caller's array is never changed by it.
		packet.decode(new DataStream(wire.clone()), crypt);
		return packet;
	}

	private static String text(Packet packet)
	{
		return new String(packet.payload, StandardCharsets.UTF_8);
	}

	private static byte[] hex(String s)
	{
		return HexFormat.of().parseHex(s);
	}
}
