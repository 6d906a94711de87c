/*
 * Keeps one socket to a server and trades request strings for length-prefixed replies over it.
 * connect must run before rpc or close, since both use the socket it opens. rpc writes the
 * request, reads an 8-byte length header, then reads exactly that many reply bytes. Both rpc and
 * close are synchronized, so a request and its reply finish before another request or a close
 * starts.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

import javax.swing.JOptionPane;

public class CstServer {

  Socket socket = null;
  public static String usrId;
  public static String consoleType;

  public void connect(String server, int port) throws IOException {
      socket = new Socket(server, port);
  }

  public synchronized void close() {
      // cleanup
      try { socket.close(); }
        catch (java.io.IOException ex) {
            javax.swing.JOptionPane.showMessageDialog(CstClient.sharedInstance(),
                ex.getMessage(), "Warning", JOptionPane.WARNING_MESSAGE);
          System.out.println(ex.getMessage());
      }
  }

  public synchronized String rpc(String op) {
      String str = "";
      Debug.println(" op ==>"+ op);
      try {
          byte[] b = new byte[op.length()];
          byte[] r = new byte[1024];
          b = op.getBytes();
          DataOutputStream  dos = new DataOutputStream(socket.getOutputStream());
          DataInputStream  dis = new DataInputStream(socket.getInputStream());
          dos.write(b);
          dis.readFully(r, 0, 8); // read socket data length
          // The other 1016 bytes of r are still zero, and trim drops them along with spaces, so a
          // header of "      42" parses to 42.
          int strLen = Integer.parseInt((new String(r, 0)).trim());
          byte[] data = new byte[strLen];
          dis.readFully(data, 0, strLen);
          str = new String(data, 0);
      } catch (Exception ex) {
          JOptionPane.showMessageDialog(CstClient.sharedInstance(),
              ex.getMessage()+".\n\n"+"Please clean the browser"+
              " cache by hit <shift> reload and restart.", "Error",JOptionPane.WARNING_MESSAGE);
          // Any failure, including a header that is not a number, shows a dialog and yields "0"
          // instead of a reply.
          return "0";
      }
      return str;
    }

}
