/*
 * Generic page of records with its offset, limit and page number.
 */
package com.solvara.ikev2.data.remote

data class RecordSet<T>(
    val offset: Int,
    val limit: Int,
    val page: Int,
    val records: List<T>
)
