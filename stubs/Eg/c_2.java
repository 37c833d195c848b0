// Stand-in for Flutter's event channel; b_2 is the event sink it hands to the platform view.
package Eg;

public class c_2 {
  public interface b_2 {
    /** Delivers one event to the Dart side. */
    void b(Object event);
  }
}
