/*
 * Marker event with no fields; its type alone carries the meaning.
 */
package cn.ixtetia.otgame.event;

public class OnEnterMainEvent {
    // 无任何数据
}
