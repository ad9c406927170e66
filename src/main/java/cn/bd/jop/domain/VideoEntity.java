/*
 * A plain video record with public fields for ID, title, duration, size and file path, and no
 * accessors.
 */
package cn.bd.jop.domain;

public class VideoEntity {
    public int ID;
    public String title;
    public int duration;
    public int size;
    public String filePath;
}
