// Stand-in for Media3's DataSource.Factory: what opens the streams' data (nothing is read here).
package x3;

public interface DataSourceFactory {}
