/*
 * Carries a payment event as an integer type and a message.
 */
package com.solvara.ikev2.data.eventmodel

data class PayEventMessage(var type:Int,var msg:String)
