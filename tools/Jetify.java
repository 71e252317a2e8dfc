// Run by android-build.sh after the AARs' classes are unpacked: rewrites the pre-AndroidX names
// (android.support.*) in an AAR's classes to their AndroidX / material names, as Android's Jetifier does at
// build time. Needed by io.github.scwang90:refresh-layout-kernel (SmartRefreshLayout, used by TripsFragment's
// layout) and its refresh-header-classics (the layout's ClassicsHeader), whose served classes still name
// android.support.v4.view.NestedScrollingParent, android.support.v4.app.FragmentActivity and the like.
// usage: java -cp asm.jar:asm-commons.jar tools/Jetify.java CLASSES_DIR   (rewrites every .class under it in place)
import java.nio.file.*;
import java.util.*;
import org.objectweb.asm.*;
import org.objectweb.asm.commons.*;

public class Jetify {
    static final String[][] PREFIXES = {
        {"android/support/annotation/", "androidx/annotation/"},
        {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
        {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
        {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
        {"android/support/v4/view/", "androidx/core/view/"},
        {"android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"},
        {"android/support/v4/content/", "androidx/core/content/"},
        {"android/support/v4/app/", "androidx/fragment/app/"},
        {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
    };

    static String map(String name) {
        for (String[] p : PREFIXES) {
            if (name.startsWith(p[0])) return p[1] + name.substring(p[0].length());
        }
        return name;
    }

    public static void main(String[] args) throws Exception {
        Remapper remapper = new Remapper() {
            @Override public String map(String internalName) { return Jetify.map(internalName); }
        };
        int[] n = {0};
        try (var files = Files.walk(Paths.get(args[0]))) {
            for (Path f : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".class"))::iterator) {
                byte[] in = Files.readAllBytes(f);
                if (!new String(in, java.nio.charset.StandardCharsets.ISO_8859_1).contains("android/support/")) continue;
                ClassReader reader = new ClassReader(in);
                ClassWriter writer = new ClassWriter(0);
                reader.accept(new ClassRemapper(writer, remapper), 0);
                Files.write(f, writer.toByteArray());
                n[0]++;
            }
        }
        System.out.println("jetified classes: " + n[0]);
    }
}
