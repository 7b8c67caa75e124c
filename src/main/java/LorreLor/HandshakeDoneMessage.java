/*
 * Frame of type 0x1e with no payload; write emits only that type as a varint.
 */
package LorreLor;

class HandshakeDoneMessage extends Frame {
  
  public HandshakeDoneMessage() {
    type = 0x1e;
  }
    
  @Override
  public void write(DataStream stream) {
    stream.writeVarInt( 0x1e);
  }
  
  @Override
  public String toString() {
    return "HANDSHAKE_DONE: ";
  }
  
  
}
