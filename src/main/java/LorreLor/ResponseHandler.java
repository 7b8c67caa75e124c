/*
 * Handler task over Request and Response that only passes its connection pool to the base class.
 */
package LorreLor;

class ResponseHandler extends
    AbstractHandlerTask<Request, Object, Response> 
    implements HandlerContract  {

  
  public ResponseHandler(ConnectionPool connectionPool) {
    super(connectionPool);
  }
 
}
