// Stand-in for the host platform's kd.bos API, not the platform: every route leads to the one database of DB.
package kd.bos.db;

public enum DBRoute {
    basedata
}
