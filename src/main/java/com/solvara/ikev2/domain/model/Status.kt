/*
 * Marks a result as succeeded, failed, or still loading.
 */
package com.solvara.ikev2.domain.model

enum class Status { SUCCESS, ERROR, LOADING }
