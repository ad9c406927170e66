package cn.bd.jop.Adapter;

/** 广告页适配器（首页只声明了这个类型的字段，没有用到） */
public class ImagePagerAdapter {
}
