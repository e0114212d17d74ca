/*
 * Exposes the user's commission records to the UI as a paged stream. The lazily built Pager asks
 * the factory for a fresh CommissionRecordsPagingSource whenever paging starts or is invalidated.
 * That source fetches one page at a time from FinanceRepository, keyed by a 1-based page number,
 * and turns each response code into a page or an error.
 */
package com.solvara.ikev2.presentation.ui.invite

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.Pager
import androidx.paging.cachedIn
import com.solvara.ikev2.data.remote.RecordSetEmptyException
import com.solvara.ikev2.data.remote.model.CommissionRecord
import com.solvara.ikev2.domain.repository.FinanceRepository
import com.solvara.ikev2.presentation.base.BaseViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class RecordsViewModel @Inject constructor(
    private val financeRepository: FinanceRepository
) : BaseViewModel() {

    /**
     * Caching in viewModelScope lets collectors share loaded pages, and the pages outlive a
     * re-collection until the ViewModel is cleared.
     */
    val flow: Flow<PagingData<CommissionRecord>> by lazy {
        Pager(config = PagingConfig(pageSize = 10),
            pagingSourceFactory = { CommissionRecordsPagingSource() }).flow.cachedIn(viewModelScope)
    }

    inner class CommissionRecordsPagingSource : PagingSource<Int, CommissionRecord>() {
        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, CommissionRecord> {
            try {
                // A null key means the initial load, so it starts at page 1.
                val page = params.key ?: 1
                val response = financeRepository.findCommissionRecordsByUserId(page = page)
                val data = response.data
                // 0 is a regular page, 404 marks the end of the records
                if (response.code in arrayOf(0, 404)) {
                    val records = data?.records ?: emptyList()
                    var nextKey: Int? = null
                    // Another page is requested only on code 0 when the page came back full: with
                    // limit 10, 10 records gives nextKey page+1, while 7 records ends paging.
                    if (response.code != 404 && (records.size >= (data?.limit
                            ?: 0))
                    ) {
                        nextKey = page + 1
                    }
                    return LoadResult.Page(
                        data = records,
                        prevKey = null,
                        nextKey = nextKey
                    )
                }
                // Any other code surfaces as an error state, carrying the code and page.
                return LoadResult.Error(RecordSetEmptyException("${response.code}: $page"))
            } catch (e: Exception) {
                e.printStackTrace()
                // Exceptions from the call are reported to Paging as a load error.
                return LoadResult.Error(e)
            }
        }

        /**
         * The neighbouring page's prevKey+1 or nextKey-1 gives the anchor page's own number, so a
         * refresh reloads around the visible position.
         */
        override fun getRefreshKey(state: PagingState<Int, CommissionRecord>): Int? {
            return state.anchorPosition?.let { anchorPosition ->
                state.closestPageToPosition(anchorPosition)?.prevKey?.plus(1)
                    ?: state.closestPageToPosition(anchorPosition)?.nextKey?.minus(1)
            }
        }
    }

}
