// Stand-in for androidx.databinding:databinding-runtime's DataBindingComponent (Google's Maven only):
// the holder of binding adapters that a generated binding may be handed; the program defines none.
package androidx.databinding;

public interface DataBindingComponent {
}
