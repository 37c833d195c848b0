// Stand-in for Media3's UnsupportedDrmException.
package G3;

public class P_2 extends Exception {}
