/**
 * Sends debug text to standard output, one line per call.
 */
class Debug {

  public static void println (Object string) {
    System.out.println (string);
  }

}
