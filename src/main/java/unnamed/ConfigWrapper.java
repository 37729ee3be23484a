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
 * One wrapper whose meaning depends on target: each interface method casts target to the type it
 * needs, so only the methods that match the wrapped object may be called.
 */
public class ConfigWrapper implements InsetsListener, WebViewFactoryProvider, ClassDataLookup, AdStrategy, GraphSearch.NeighborProvider, LockHandle {
    public Object target;

    public ConfigWrapper(Object o) {
        target = o;
    }

    @Override
    public Iterable getNeighbors(Object o) {
        Collection<TypeSymbol> collection = ((ClassSymbol) o).getTypeConstructor().getSupertypes();
        Iterable<TypeSymbol> iterable = (Iterable) collection;
        ArrayList list = new ArrayList<>();
        for (TypeSymbol type : iterable) {
            ClassifierSymbol classifier = type.getConstructor().getDeclaration();
            ResolvedClassSymbol resolved = null;
            ClassifierSymbol original;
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

    @Override
    public int checkAddStatus(StrategyContext context) {
        StringBuilder builder = new StringBuilder("--------- start -----------, position -> ");
        int position = context.position;
        LogHelper.appendAndLog(builder, position, "FirstSwipeAdIntervalStrategy");
        List<PictorialData> dataList = context.dataList;
        // position must be a valid index into dataList.
        PictorialData data = dataList.get(position);
        String id = data.id;
        if (context.excludedIds.contains(id)) {
            Logger2.d("FirstSwipeAdIntervalStrategy", "return BaseStrategy.StrategyAddStatus.DO_NOT");
            return 2;
        }
        StringBuilder builder1 = StringHelper.build(position, "context.position -> ", ", adType -> ").append(context.adType)
                .append(", pictorialData?.adData?.adType -> ");
        AdData adData = data.adData;
        ValueLogger.appendAndLog(builder1, adData != null ? Integer.valueOf(adData.adType) : null, "FirstSwipeAdIntervalStrategy");
        AdData adData1 = data.adData;
        if (adData1 != null) {
            int adType = adData1.adType;
            int offset = 1;
            if (adType == 1) {
                Integer minInterval = (Integer) this.target;
                int intValue;
                // A null or sub-one interval becomes 1, so at least the direct neighbours are
                // checked.
                if (minInterval == null || (intValue = minInterval) < 1) {
                    intValue = 1;
                }
                // Delete when a type 12 ad lies within the interval on either side
                if (1 <= intValue) {
                    // Checks outward one step at a time, after before before, so the nearest
                    // conflict is the one logged; out of range indices are skipped.
                    while (true) {
                        int after = position + offset;
                        if (after >= 0 && after < dataList.size()) {
                            AdData nearAd = dataList.get(after).adData;
                            if (nearAd != null && nearAd.adType == 12) {
                                ErrorLogger2.logIndex(after, "return BaseStrategy.StrategyAddStatus.DELETE, ",
                                        "FirstSwipeAdIntervalStrategy");
                                return 4;
                            }
                        }
                        int before = position - offset;
                        if (before >= 0 && before < dataList.size()) {
                            AdData nearAd = dataList.get(before).adData;
                            if (nearAd != null && nearAd.adType == 12) {
                                ErrorLogger2.logIndex(before, "return BaseStrategy.StrategyAddStatus.DELETE, ",
                                        "FirstSwipeAdIntervalStrategy");
                                return 4;
                            }
                        }
                        if (offset == intValue) {
                            break;
                        }
                        offset++;
                    }
                }
            }
        }
        Logger2.d("FirstSwipeAdIntervalStrategy", "return BaseStrategy.StrategyAddStatus.DO_NOT");
        return 2;
    }

    public LinkedList getAllConfigs() {
        LinkedList list = new LinkedList<>();
        // Failures are logged and an empty list returned, never thrown.
        try {
            list.addAll(((RemoteConfigCoreDatabase) target).a().b());
        } catch (Exception e) {
            LogHelper.logError(e, new StringBuilder("getAll: Failed: "), "RemoteConfigCoreDbH");
        }
        return list;
    }

    /**
     * Nested classes are found through the outer class's inner scope by recursion; top level ones
     * through the first package under the parent name. Returns null when either lookup fails.
     */
    public ClassSymbol findJavaClass(JavaClassSource javaClass) {
        QualifiedName fqName = javaClass.getFqName();
        OuterClassSource outerClass = javaClass.getOuterClass();
        ClassSymbol result = null;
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
            return classifier instanceof ClassSymbol ? (ClassSymbol) classifier : result;
        }
        QualifiedName parent = fqName.parent();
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
        if (ViewSupport.Impl.getFitsSystemWindows(appBarLayout)) {
            newInsets = insets;
        } else {
            newInsets = null;
        }
        if (!ObjectsSupport.equal(appBarLayout.g_2, newInsets)) {
            appBarLayout.g_2 = newInsets;
            appBarLayout.setWillNotDraw(!(appBarLayout.v != null && appBarLayout.getTopInset() > 0));
            appBarLayout.requestLayout();
        }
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

    public ConfigWrapper() {}
}
