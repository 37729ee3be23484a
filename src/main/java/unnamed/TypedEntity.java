/*
 * A BaseEntity that also exposes its EntityType through getType.
 */
package unnamed;

public interface TypedEntity extends BaseEntity {
    EntityType getType();
}
