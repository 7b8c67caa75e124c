/*
 * Reads and writes an acknowledgement frame as variable-length integers and keeps the acknowledged
 * packet numbers as inclusive [start,end] pairs in ackRanges. decode rebuilds the pairs from a
 * largest number, a first range length and gap/length pairs. encode reverses that arithmetic.
 * containsPacket and countFittingRanges rely on the pairs being stored from highest to lowest.
 */
package LorreLor;

class AckFrame extends Frame
{
	/**
	 * Even index holds the start and odd index the end of each range; pair 0 is the range ending
	 * at the largest acknowledged number.
	 */
	public long[] ackRanges;
	public int ackDelay;

	public AckFrame()
	{
		type=0x02;
	}

	public boolean isAckEliciting()
	{
		return false;
	}

	public void decode(DataStream buf)
	{
		long largestAcked = buf.readVarInt();

		ackDelay = (int)buf.readVarInt();

		// The count excludes the first range, so the array below holds rangeCount+1 pairs.
		long rangeCount = buf.readVarInt();
		int firstAckRange = (int)buf.readVarInt();

		//Each further range takes at least two bytes (gap and length)
		if(rangeCount < 0 || rangeCount > (buf.limit() - buf.position()) / 2)
			throw new IllegalArgumentException("Invalid ACK range count: " + rangeCount);

		int ackRangeCount = (int)rangeCount;

		ackRanges = new long[2+ackRangeCount*2];

		long end = largestAcked;

		//First ack range
		long start = end - firstAckRange;

		ackRanges[0] = start;
		ackRanges[1] = end;

		for(int i=1;i <= ackRangeCount;i++)
		{
			int gapFromLastRange = (int)buf.readVarInt();
			int ackRangeLength = (int)buf.readVarInt();

			// The gap is stored as one less than the number of unacknowledged numbers between
			// ranges, so the step is gap+2; e.g. previous start 10 and gap 0 give end 8, leaving
			// only 9 unacknowledged.
			end = start - gapFromLastRange - 2;
			start = end - ackRangeLength;

			ackRanges[i*2] = start;
			ackRanges[i*2+1] = end;
		}
	}

	public void encode(DataStream buf)
	{
		buf.writeByte(0x02);

		buf.writeVarInt(ackRanges[1]);   //Largest Ack
		buf.writeVarInt(ackDelay);

		// The first range is written separately, so the count sent is the number of pairs minus
		// one.
		buf.writeVarInt((ackRanges.length/2)-1);  //Ack Range Count

		int firstAckRange = (int)(ackRanges[1]-ackRanges[0]);

		buf.writeVarInt(firstAckRange);

		for(int i = 2; i<ackRanges.length; i=i+2)
		{
			// Inverse of decode: previous start 10 and this end 8 give gap 10-8-2 = 0.
			long gap = ackRanges[i-2]-ackRanges[i+1]-2;
			long length = ackRanges[i+1]-ackRanges[i];

			buf.writeVarInt(gap);
			buf.writeVarInt(length);
		}
	}

	public String toString()
	{
		String ranges = "";
		if(ackRanges.length > 0)
		{
			for(int i = 0; i<ackRanges.length; i=i+2)
				ranges += "["+ackRanges[i]+","+ackRanges[i+1]+"] ";
		}

		return "ACK: (AckDelay: "+ackDelay+", AckRangeCount:"+ackRanges.length/2+", AckRanges:"+ranges+")";
	}

	public static int countFittingRanges(long[] ackRanges, long ackDelay)
	{
		// The starting size is the type byte, the largest number, the delay, a fixed 8 bytes and
		// the first range length, each measured in variable-length integer bytes.
		int ackRangeSize = 1+DataStream.varIntLength(ackRanges[1])+
			DataStream.varIntLength(ackDelay)+8 +
			DataStream.varIntLength((int)(ackRanges[1]-ackRanges[0]));

		// The first range is always counted, even if the base size alone reaches the limit.
		int rangeCount=1;

		for(int i = 2; i<ackRanges.length; i=i+2)
		{
			long gap = ackRanges[i-2]-ackRanges[i+1]-2;
			long length = ackRanges[i+1]-ackRanges[i];

			ackRangeSize+=DataStream.varIntLength(gap);
			ackRangeSize+=DataStream.varIntLength(length);

			 // Pick a conservative limit.
			 if (ackRangeSize >= 1200)
				break;

			rangeCount++;
		}

		return rangeCount;
	}

	public long getLargestAcked()
	{
		return ackRanges[1];
	}

	public static long toMillis(long ackDelay,int ackDelayExp)
	{
		// Scales the delay by 1000 and divides by 2^ackDelayExp; e.g. delay 8 with exponent 3
		// gives 8000/8 = 1000.
		return (ackDelay * 1000) /(1 << ackDelayExp);
	}

	public static long toMicros(long ackDelay,int ackDelayExp)
	{
		// Multiplies by 2^ackDelayExp and divides by 1000; e.g. delay 1000 with exponent 3 gives
		// 8.
		return (ackDelay * (1 << ackDelayExp)) /1000;
	}	

	//Returns true if the packet number is present in one the
	//acknowledged ranges
	public boolean containsPacket(long packetNumber)
	{
		// Ranges are checked from highest to lowest, so a number above the current range's end
		// missed every higher range as well and cannot appear further on.
		for(int i =0;i<ackRanges.length;i=i+2)
		{
			long min=ackRanges[i];
			long max=ackRanges[i+1];

			if (packetNumber >=min && packetNumber <=max)
				return true;
			else if(packetNumber > max)
				return false;
		}
		return false;
	}
}
