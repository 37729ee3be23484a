/*
 * A factory that creates a new GameRepository on each call.
 */
package com.dorbebex.pictorial.repository

object GameRepositoryFactory: () -> GameRepository {
    override fun invoke(): GameRepository {
        return GameRepository()
    }
}
