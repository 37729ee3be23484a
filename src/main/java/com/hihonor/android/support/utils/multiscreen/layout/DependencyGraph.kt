/*
 * Orders a layout's children so each view comes after the views its layout rules anchor to. add
 * wraps a view in a pooled Node and indexes it by id in mKeyNodes. getSortedViews has findRoots
 * rebuild the edges from the chosen rule indices, then drains nodes whose anchors are all emitted.
 * clear hands every node back to the shared pool, so nodes must not be used after it.
 */
package com.hihonor.android.support.utils.multiscreen.layout

import android.util.ArrayMap
import android.util.SparseArray
import android.view.View
import com.hihonor.android.support.utils.multiscreen.widget.MultiscreenLayout
import java.util.ArrayDeque
import java.util.ArrayList
import androidx.core.util.Pools.SynchronizedPool

internal class DependencyGraph {
    val mNodes = ArrayList<Node>()
    val mKeyNodes = SparseArray<Node>()
    val mRoots = ArrayDeque<Node>()

    class Node {
        internal var view: View? = null
        // Works as a set of nodes that anchor to this one; only the keys are read, and the value
        // is just the owning graph.
        internal val dependents = ArrayMap<Node, DependencyGraph>()
        // Keyed by anchor view id, so getSortedViews can drop an edge by the id of the view it
        // just emitted.
        internal val dependencies = SparseArray<Node>()

        fun release() {
            view = null
            dependents.clear()
            dependencies.clear()
            sPool.release(this)
        }

        companion object {
            private const val POOL_LIMIT = 100
            private val sPool = SynchronizedPool<Node>(POOL_LIMIT)
            fun acquire(view: View): Node {
                val node = sPool.acquire() ?: Node()
                node.view = view
                return node
            }
        }
    }

    private fun findRoots(rulesFilter: IntArray): ArrayDeque<Node> {
        val keyNodes = mKeyNodes
        val nodes = mNodes
        val count = nodes.size

        // Find roots and dependencies
        for (i in 0 until count) {
            val node = nodes[i]
            node.dependents.clear()
            node.dependencies.clear()
        }
        for (i in 0 until count) {
            val node = nodes[i]
            val view = node.view
            val layoutParams = view?.layoutParams
            val lp = if (layoutParams is MultiscreenLayout.LayoutParams) {
                layoutParams
            } else null
            if (lp != null) {
                val rules = lp.mRules
                for (rule in rulesFilter) {
                    val rawAnchor = rules[rule]
                    // A rule value counts as an anchor when it is positive, or when a non-positive
                    // value passes isResValid; 0 and NO_ID never do.
                    if (rawAnchor > 0 || isResValid(rawAnchor)) {
                        val node2 = keyNodes[rules[rule]]
                        if (node2 != null && node2 !== node) {
                            node2.dependents[node] = this
                            node.dependencies.put(rawAnchor, node2)
                        }
                    }
                }
            }
        }
        val roots = mRoots
        roots.clear()

        // Finds all the roots in the graph: items with no dependencies.
        for (i in 0 until count) {
            val node = nodes[i]
            if (node.dependencies.size() == 0) roots.addLast(node)
        }
        return roots
    }

    fun add(view: View) {
        val id = view.id
        val node = Node.acquire(view)
        if (id != View.NO_ID) mKeyNodes.put(id, node)
        mNodes.add(node)
    }

    fun clear() {
        val nodes = mNodes
        val count = nodes.size
        for (i in 0 until count) nodes[i].release()
        nodes.clear()
        mKeyNodes.clear()
        mRoots.clear()
    }

    /**
     * sorted is filled from index 0 in dependency order; if fewer views come out than sorted has
     * slots, the call throws.
     */
    fun getSortedViews(sorted: Array<View?>, rules: IntArray) {
        val roots = findRoots(rules)
        var index = 0
        while (true) {
            val polled = roots.pollLast()
            val node: Node = polled ?: Node()
            if (polled == null) break
            val view = node.view ?: continue
            val key = view.id
            sorted[index++] = view
            val dependents = node.dependents
            val count = dependents.size
            for (i in 0 until count) {
                val dependent = dependents.keyAt(i)
                val dependencyMap = dependent.dependencies
                // Removing by this view's id matches the key used when the edge was built; a view
                // without an id was never indexed, so it has no dependents.
                dependencyMap.remove(key)
                if (dependencyMap.size() == 0) roots.add(dependent)
            }
        }
        // Example: A anchors to B and B anchors to A, so neither is a root, nothing is emitted,
        // index stays 0 below a size of 2, and this throws.
        if (index < sorted.size) throw IllegalStateException("Circular dependencies cannot exist" + " in MultiscreenLayout")
    }

    // True when the id has both the package byte and the type byte of a resource id set
    fun isResValid(id: Int): Boolean {
        return id != View.NO_ID && (id and 0xffffff.inv()) != 0 && (id and 0xff0000) != 0
    }
}
