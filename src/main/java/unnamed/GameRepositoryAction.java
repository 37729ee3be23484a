/*
 * A serializable function reference bound to one GameRepository, reporting an arity of 5. The
 * constructor always sets level to 2 and enabled to false, so in practice two instances are equal,
 * and hash alike, exactly when their repositories are equal.
 */
package unnamed;

import com.dorbebex.pictorial.repository.GameRepository;

import java.io.Serializable;
import kotlin.jvm.internal.FunctionBase;
import kotlin.jvm.internal.Reflection;

// Function reference bound to a GameRepository
public class GameRepositoryAction implements FunctionBase, Serializable {
    public final GameRepository repository;
    public final int level;
    public final boolean enabled;

    public GameRepositoryAction(GameRepository repository) {
        this.repository = repository;
        this.enabled = false;
        this.level = 2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GameRepositoryAction)) {
            return false;
        }
        GameRepositoryAction other = (GameRepositoryAction) obj;
        if (this.enabled != other.enabled) {
            return false;
        }
        if (this.level != other.level) {
            return false;
        }
        // The class comparison is always true, so equality rests on the repository after the two
        // flag checks.
        return this.repository.equals(other.repository) && 
               GameRepository.class.equals(GameRepository.class);
    }

    @Override
    public final int getArity() {
        return 5;
    }

    @Override
    public final int hashCode() {
        int result = this.repository.hashCode() * 31;
        int classHash = GameRepository.class.hashCode();
        // Mixes the repository hash, the GameRepository class hash, fixed constants, the enabled
        // flag (1231 or 1237, the Boolean hash values) and level, so equal instances give equal
        // hashes.
        return ((((((classHash + result) * 31 + 24806109) * 31 - 1916618093) * 31 + 
                (this.enabled ? 1231 : 1237)) * 31 + 5) * 31) + this.level;
    }

    @Override
    public final String toString() {
        return Reflection.renderLambdaToString(this);
    }
}
