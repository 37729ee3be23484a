/*
 * Every method casts the shared target field to the type its interface wraps, then forwards or
 * adapts the call. An instance therefore serves only the calls whose cast its target passes; the
 * others throw ClassCastException. getNeighbors and findClassData walk symbol and package lookups,
 * and findJavaClass recurses through outer classes. onApplyWindowInsets updates an AppBarLayout
 * only when its insets change. getAllConfigs turns a database failure into an empty list.
 */
package unnamed;

import kotlin.collections.CollectionsKt;

import android.view.View;

import com.google.android.material.appbar.AppBarLayout;
import com.hihonor.hm.remoteconfigcore.db.RemoteConfigCoreDatabase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.locks.Lock;

import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

/**
 * Members that R8 merged into ConfigWrapper from libraries: kotlin-reflect's supertype graph and
 * class lookups (ClassSymbol, PackageFragment, JavaClassSource, ... under invented names),
 * androidx.webkit's provider factory adapter,
 * the remote config core's database helper (getAllConfigs: its callers use the manager's own store), material's AppBarLayout insets listener (its minified
 * fields g_2, v) and a lock adapter. Nothing builds a ConfigWrapper for them; they stay out of the
 * build (README, part kits).
 */
public class ConfigWrapperInternals implements InsetsListener, WebViewFactoryProvider, ClassDataLookup, AdStrategy, GraphSearch.NeighborProvider, LockHandle {
    /**
     * Set by the creator before any call; every method reads it anew on each call.
     */
    public Object target;

    @Override
    public Iterable getNeighbors(Object o) {
        // One pass over the class's supertypes, each mapped to a resolved symbol.
        Collection<TypeSymbol> collection = ((ClassSymbol) o).getTypeConstructor().getSupertypes();
        Iterable<TypeSymbol> iterable = (Iterable) collection;
        ArrayList list = new ArrayList<>();
        for (TypeSymbol type : iterable) {
            ClassifierSymbol classifier = type.getConstructor().getDeclaration();
            ResolvedClassSymbol resolved = null;
            ClassifierSymbol original;
            // A supertype is skipped if it has no declaration, if its original is not a
            // ClassSymbol, or if the resolver returns null. The list can therefore be shorter than
            // the supertypes, or empty.
            if (classifier != null) {
                original = classifier.getOriginal();
            } else {
                original = null;
            }
            ClassSymbol classSymbol;
            if (original instanceof ClassSymbol) {
                classSymbol = (ClassSymbol) original;
            } else {
                classSymbol = null;
            }
            if (classSymbol != null) {
                resolved = ((ClassSymbolResolver) target).resolve(classSymbol);
            }
            if (resolved != null) {
                list.add(resolved);
            }
        }
        return list;
    }

    @Override
    public String[] getSupportedFeatures() {
        return ((WebViewProviderFactoryBoundaryInterface) target).getSupportedFeatures();
    }

    @Override
    public ClassDataEntry findClassData(ClassIdentifier classId) {
        QualifiedName packageName = classId.getPackageFqName();
        // Fragments are tried in the order collect returns them, and only DeserializedFragment
        // ones are searched. The first non-null entry wins, and null means none had the class.
        for (PackageFragment fragment : (ArrayList<PackageFragment>) PackageFragments.collect((FragmentProvider) target, packageName)) {
            if (fragment instanceof DeserializedFragment) {
                ClassDataEntry entry = ((DeserializedFragment) fragment).getClassDataFinder().findClassData(classId);
                if (entry != null) {
                    return entry;
                }
            }
        }
        return null;
    }

    /**
     * Nested classes are found through the outer class's inner scope by recursion; top level ones
     * through the first package under the parent name. Returns null when either lookup fails.
     */
    public ClassSymbol findJavaClass(JavaClassSource javaClass) {
        QualifiedName fqName = javaClass.getFqName();
        OuterClassSource outerClass = javaClass.getOuterClass();
        ClassSymbol result = null;
        // For A.B.C, the call for C recurses to B and then to A. A comes from its package, B from
        // A's inner scope, and C from B's.
        if (outerClass != null) {
            ClassSymbol outer = findJavaClass(outerClass);
            ClassScope scope;
            if (outer != null) {
                scope = outer.getInnerClassesScope();
            } else {
                scope = null;
            }
            ClassifierSymbol classifier;
            if (scope != null) {
                classifier = scope.getContributedClassifier(javaClass.getName(), LookupSource.FROM_JAVA_LOADER);
            } else {
                classifier = null;
            }
            // result is still null on this path, so a classifier that is not a ClassSymbol yields
            // null.
            return classifier instanceof ClassSymbol ? (ClassSymbol) classifier : result;
        }
        QualifiedName parent = fqName.parent();
        // For a top-level class the parent name is its package, and only the first package
        // returned for it is asked.
        JavaPackageNode packageNode = CollectionsKt.firstOrNull(((PackageNodeProvider) target).getPackages(parent));
        if (packageNode != null) {
            JavaClassFinder finder = packageNode.components.classFinder;
            result = finder.findClass(javaClass.getName(), javaClass);
        }
        return result;
    }

    @Override
    public WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter() {
        return BoundaryCasts.castTo(WebkitToCompatConverterBoundaryInterface.class,
                ((WebViewProviderFactoryBoundaryInterface) target).getWebkitToCompatConverter());
    }

    @Override
    public WindowInsetsState onApplyWindowInsets(View view, WindowInsetsState insets) {
        AppBarLayout appBarLayout = (AppBarLayout) this.target;
        WindowInsetsState newInsets;
        // The insets are kept only when the bar fits system windows; otherwise null is compared
        // and stored.
        if (ViewSupport.Impl.getFitsSystemWindows(appBarLayout)) {
            newInsets = insets;
        } else {
            newInsets = null;
        }
        // Unchanged insets cause no store, redraw flag change or layout pass.
        if (!ObjectsSupport.equal(appBarLayout.g_2, newInsets)) {
            appBarLayout.g_2 = newInsets;
            // Drawing is enabled only when v is set and the top inset is positive.
            appBarLayout.setWillNotDraw(!(appBarLayout.v != null && appBarLayout.getTopInset() > 0));
            appBarLayout.requestLayout();
        }
        // The original insets are always returned, not consumed, so the next listeners still see
        // them.
        return insets;
    }

    @Override
    public void lock() {
        ((Lock) target).lock();
    }

    @Override
    public void unlock() {
        ((Lock) target).unlock();
    }

    public LinkedList getAllConfigs() {
        LinkedList list = new LinkedList<>();
        // Failures are logged and an empty list returned, never thrown.
        try {
            // If either call throws, the list stays empty.
            list.addAll(((RemoteConfigCoreDatabase) target).a().b());
        } catch (Exception e) {
            LogHelper.logError(e, new StringBuilder("getAll: Failed: "), "RemoteConfigCoreDbH");
        }
        return list;
    }
}
