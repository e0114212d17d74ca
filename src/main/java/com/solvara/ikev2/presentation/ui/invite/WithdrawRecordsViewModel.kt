/*
 * Serves the withdraw records as paged data. A Pager asks a paging source, built from the inner
 * class, for one page at a time from the finance repository, starting at page 1. cachedIn keeps
 * loaded pages in the view model's scope so collectors share them. Each load turns the repository
 * response into a page, or into an error that the paging list shows instead of crashing.
 */
package com.solvara.ikev2.presentation.ui.invite

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.cachedIn

import com.solvara.ikev2.data.remote.RecordSetEmptyException
import com.solvara.ikev2.data.remote.model.WithdrawRecord
import com.solvara.ikev2.domain.repository.FinanceRepository
import com.solvara.ikev2.presentation.base.BaseViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

class WithdrawRecordsViewModel @Inject constructor(
    private val financeRepository: FinanceRepository
) : BaseViewModel() {
    /**
     * The Pager is built lazily on first access. Every later access returns the same cached flow,
     * so pages are not fetched twice.
     */
    val flow: Flow<PagingData<WithdrawRecord>> by lazy {
        Pager(
            PagingConfig(
                pageSize = 10,
            )
        ) {
            WithdrawRecordsPagingSource()
        }
            .flow
            .cachedIn(viewModelScope)
    }

    inner class WithdrawRecordsPagingSource :
        PagingSource<Int, WithdrawRecord>() {
        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, WithdrawRecord> {
            return try {
                // The first load has no key, so paging starts at page 1.
                val key = params.key ?: 1
                val response = financeRepository.findWithdrawRecordsByUserId(page = key)
                val data = response.data
                val items = data?.records ?: emptyList()

                // Code 0 and code 404 both produce a page, and 404 also stops further loading. Any
                // other code becomes an error that names the code and the page.
                when (response.code) {
                    0, 404 -> {
                        val code = response.code
                        val nextKey: Int? = when {
                            code == 404 -> null
                            else -> {
                                val size = response.data?.records?.size ?: 0
                                val limit = data?.limit ?: 0
                                // A page counts as full when it holds at least `limit` records,
                                // and then the next page is requested. For example, with a limit
                                // of 10, 10 records lead to key + 1, while 7 records lead to null.
                                // A missing limit counts as 0.
                                if (size >= limit) {
                                    key + 1
                                } else {
                                    null
                                }
                            }
                        }

                        // prevKey is always null, so the list only pages forward.
                        LoadResult.Page(
                            items,
                            prevKey = null,
                            nextKey = nextKey
                        )
                    }
                    else -> LoadResult.Error(RecordSetEmptyException("${response.code}: $key"))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                LoadResult.Error(e)
            }
        }

        /**
         * Looks for the page closest to the anchor and works back to that page's own key. prevKey
         * is always null here, so the result comes from nextKey - 1: a page whose nextKey is 4
         * refreshes from 3. A last page has no nextKey, so the result is null and the refresh
         * starts again at page 1.
         */
        override fun getRefreshKey(state: PagingState<Int, WithdrawRecord>): Int? {
            return state.anchorPosition?.let { anchorPosition ->
                val anchorPage = state.closestPageToPosition(anchorPosition)
                anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
            }
        }
    }
}
