package LorreLor;

class ShortHeaderPacket extends Packet
{

	protected byte[] connectionId;

	public ShortHeaderPacket()
	{
		connectionId = FeatureFlags.DEFAULT_CONNECTION_ID;
		flags=0x40;   //By default set header as Short with Fixed bit set
	}
	public int getPacketNumberLength()
	{
		return 2;  //Packet num is always 2 bytes for send packet
	}

	public void setConnectionId(byte[] connectionId)
	{
		this.connectionId = connectionId;
	}

	@Override
	public void encode(DataStream buf,PacketCrypto crypt)
	{
		int offset = buf.position();

		// The key phase sits in bit 2 (mask 0x04), the same bit decode reads back.
		flags |= crypt.getKeyPhase() << 2;
		buf.writeByte(flags); //Write flags

		buf.writeBytes(connectionId);   //Destination ConnectionID

		try
		{
			crypt.computeAppKeys();
		}
		catch(Exception e)
		{
			throw new CryptoException("Failed to compute app keys: " +CryptoException.describe(e));
		}

		sealPayload(buf,offset,crypt.getWriteCipher());

		// The length counts from the flags byte through the sealed payload.
		packetLength = buf.position()-offset;  //Total packet length
	}

	@Override
	public void decode(DataStream buf,PacketCrypto crypt)
	{
		int offset = buf.position(); //offset to beginning of packet

		flags=buf.readByte() & 0xFF;	  //Read flags
		// The destination connection ID is always read as 8 bytes.
		connectionId = buf.readBytes(8);

		try
		{
			crypt.computeAppKeys();
		}
		catch(Exception e)
		{
			throw new CryptoException("Failed to compute app keys: " +CryptoException.describe(e));
		}

		AeadCipher aead = crypt.getReadCipher();

		// The limit is taken before the packet number is read and marks where the payload ends.
		int limit = buf.limit();
		try
		{
			readPacketNumber(buf,offset,aead);  //read the packet number

			// While old keys are held, they are discarded once expired. Until then, packets
			// numbered below the key-update point are opened with the old cipher. A phase change
			// starts a new key update only when no old keys are held.
			if(crypt.hasOldKeys())
			{
				if(System.currentTimeMillis() >= crypt.getOldKeyExpiry())
				{
					//Destroy old key
					crypt.discardOldKeys();
				}
				else if(packetNumber < crypt.getKeyUpdatePacketNumber())
				{
					//Try old key
					aead = crypt.getOldReadCipher();
				}
			}
			else if(((flags&0x04)>>2) != crypt.getKeyPhase())
			{
				//At this point we know that the peer has initiated the key update
				//so generate the next key and use it to decode the packet

				crypt.nextKeys();
				crypt.onKeyUpdate(packetNumber,((flags&0x04)>>2));
				aead = crypt.getReadCipher();
			}

			openPayload(buf, offset, limit, aead);
		}
		catch(Exception e)
		{
			// Any failure while reading or opening is reported as a CryptoException.
			throw new CryptoException(e);
		}

		packetLength = buf.position()-offset;  //Total packet length
	}

	public String toString()
	{
		StringBuilder rep = new StringBuilder();

		rep.append("[APP        ] ");
		rep.append("PkNum("+packetNumber+") ");
		rep.append("KeyPhaseBit("+((flags&0x04)>>2)+")");

		appendDetails(rep);

		return rep.toString();
	}

}
