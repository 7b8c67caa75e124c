/*
 * SHA-224 digest: the DigestBase state is reset and then loaded with the SHA-224 initial values,
 * and the digest length is 224 bits.
 */
package LorreLor;

public class Sha224Digest extends DigestBase
{
	public Sha224Digest()
	{
		digestLength = 224;
		reset();
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException
	{
		// Clones by building a fresh digest and copying the running state into it.
		Sha224Digest sha224 = new Sha224Digest();
		copyStateTo(sha224);
		return sha224;
	}
	
	@Override
	public void reset()
	{
		super.reset();

		this.state[0] = 0xc1059ed8;		
		this.state[1] = 0x367cd507;
		this.state[2] = 0x3070dd17;		
		this.state[3] = 0xf70e5939;
		this.state[4] = 0xffc00b31;		
		this.state[5] = 0x68581511;
		this.state[6] = 0x64f98fa7;		
		this.state[7] = 0xbefa4fa4;
	}	
}
