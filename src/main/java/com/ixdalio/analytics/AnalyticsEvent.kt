package com.ixdalio.analytics

/**
 * 自定义事件：event 为事件属性对象，eventId 与 eventKey 为 String 类型
 * 1、整体参数都允许为空
 * 2、事件属性为空时不发送
 * 3、eventId、eventKey 均不为空白时才随事件一并发送
 */
class AnalyticsEvent(
    eventId: String? = "",
    eventKey: String? = "",
    event: Any? = Any()
) {
    var eventId: String?
    var eventKey: String?
    var event: Any? = event
    /**
     * trackEvent reads eventData, not event, and assigning event later does not update it.
     */
    var eventData: Any? = null
    init {
        this.eventId = eventId
        this.eventKey = eventKey
        eventData = event
    }
}
