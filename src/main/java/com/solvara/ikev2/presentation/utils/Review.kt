/*
 * Review status codes 0 to 5, with COLORS in the same order, so COLORS[status] gives that status's
 * color resource.
 */
package com.solvara.ikev2.presentation.utils

import com.solvara.ikev2.R

object Review {

    val STATUS_PENDING = 0
    val STATUS_APPROVED = 1
    val STATUS_NOTAPPROVED = 2
    val STATUS_COMPLETED = 3
    val STATUS_CANCELED = 4
    val STATUS_FAILED = 5

    val COLORS = arrayOf(R.color.colorStatusPending, R.color.colorStatusApproved, R.color.colorStatusNotApproved, R.color.colorStatusCompleted, R.color.colorStatusCanceled, R.color.colorStatusFailed)

}
