/*
 * Carries a payment result as a success flag and a message.
 */
package com.solvara.ikev2.data.eventmodel

data class FourPayEventMessage(var success:Boolean,var msg:String)
