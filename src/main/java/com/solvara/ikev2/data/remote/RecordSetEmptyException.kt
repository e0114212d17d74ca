/*
 * Exception type that carries only a message and no other state.
 */
package com.solvara.ikev2.data.remote

class RecordSetEmptyException(message: String) : Exception(message)
