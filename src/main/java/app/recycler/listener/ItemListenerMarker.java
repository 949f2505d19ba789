package app.recycler.listener;

/***
    DESC : 一个接口的标记 ，标记使用
 */
public interface ItemListenerMarker {
}
