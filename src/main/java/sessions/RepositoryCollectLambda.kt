/*
 * Collects the owner's chatRepository flow into a MappingCollector built with tag 1 and the owner.
 */
package sessions

import app.coroutines.MappingCollector
import kotlinx.coroutines.CoroutineScope

// ===================== REPOSITORY COLLECT =====================
class RepositoryCollectLambda(private val owner: SessionsRepository) : suspend (CoroutineScope) -> Unit {
    /**
     * The invocation suspends for as long as the collection runs.
     */
    override suspend fun invoke(scope: CoroutineScope) { owner.chatRepository.collect(MappingCollector(1, owner)) }
}
