// Stand-in for Media3's Tracks: the groups of tracks that the stream delivered and which are selected.
package r3;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public class g0_2 {
  private final Groups groups = new Groups();

  public g0_2(a_2... groups) {
    this.groups.addAll(Arrays.asList(groups));
  }

  public Groups b() {
    return groups;
  }

  public static class Groups extends ArrayList<a_2> {
    public Iterator<a_2> h_5() {
      return iterator();
    }
  }

  /** A track group of one type (1 audio, 2 video, 3 text). */
  public static class Group {
    public final int c;

    Group(int type) {
      this.c = type;
    }
  }

  /** A group of tracks with their selection. */
  public static class a_2 {
    public final int a;
    private final Group group;
    private final r3.u_2[] formats;
    private final boolean[] selected;

    public a_2(int type, int selectedIndex, r3.u_2... formats) {
      this.a = formats.length;
      this.group = new Group(type);
      this.formats = formats;
      this.selected = new boolean[formats.length];
      select(selectedIndex);
    }

    public Group c() {
      return group;
    }

    public int e() {
      return group.c;
    }

    /** Whether a track of this group is selected. */
    public boolean g() {
      for (boolean s : selected) {
        if (s) return true;
      }
      return false;
    }

    public r3.u_2 d(int index) {
      return formats[index];
    }

    public boolean i(int index) {
      return selected[index];
    }

    /** Selects the track at index alone; -1 selects none. */
    public void select(int index) {
      Arrays.fill(selected, false);
      if (index >= 0) selected[index] = true;
    }
  }
}
