#!/usr/bin/env bash
# Android steps of the Maven build (run by exec-maven-plugin in generate-sources):
#  1. lays out the sources to compile: src/main/java less the files named in left-out.txt (target/app-src);
#  2. unpacks the AARs that maven-dependency-plugin copied to target/aars: their classes go to target/classes
#     (afresh on each build, from target/aar-classes), their res/ to aapt;
#  3. runs Debian's aapt over src/main/res and the AARs' res: R.java for the app's package and every other R
#     package that the code or an AAR names, compiled into target/classes, and target/resources.ap_ for
#     Robolectric (binary resources, through com/android/tools/test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
base=$PWD
t=$base/target
mkdir -p "$t/classes" "$t/aar-classes"

# 1. sources
rm -rf "$t/app-src"; mkdir -p "$t/app-src"
grep -v '^\s*\(#.*\)\?$' left-out.txt | sed 's/\s*#.*$//' | sed 's/\s*$//' > "$t/left-out.paths" || true
missing=0
while IFS= read -r p; do
  [ -f "$p" ] || { echo "left-out.txt names a file that does not exist: $p" >&2; missing=1; }
done < "$t/left-out.paths"
[ $missing = 0 ] || exit 1
(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./|src/main/java/|' | sort) > "$t/all.paths"
sort -u "$t/left-out.paths" | comm -23 "$t/all.paths" - | sed 's|^src/main/java/||' > "$t/built.paths"
(cd src/main/java && xargs -r -d "\n" -a "$t/built.paths" cp --parents -l -t "$t/app-src")
echo "android-build: $(wc -l < "$t/built.paths") source files built, $(wc -l < "$t/left-out.paths") left out"
# the Hilt application and its component interfaces go to a second javac pass that runs Dagger's processor
# (pom.xml, execution dagger-compile): it writes DaggerMelrefenApplication_HiltComponents_SingletonC from them
rm -rf "$t/dagger-src"; mkdir -p "$t/dagger-src/com/zalnolia/melrefen"
for f in Hilt_MelrefenApplication.java MelrefenApplication_HiltComponents.java; do
  [ -f "$t/app-src/com/zalnolia/melrefen/$f" ] && mv "$t/app-src/com/zalnolia/melrefen/$f" "$t/dagger-src/com/zalnolia/melrefen/"
done

# 2. AARs
unz() { local o; o=$(unzip -q -o "$@" 2>&1) || [ $? = 11 ] || { echo "$o" >&2; return 1; }; }  # 11: nothing left after -x
resdirs=()
pkgs=()
for aar in "$t"/aars/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  d=$t/aar/$name
  if [ ! -f "$d/.done" ] || [ "$aar" -nt "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"
    unzip -q -o "$aar" -d "$d"
    if [ -f "$d/classes.jar" ]; then unz "$d/classes.jar" -d "$t/aar-classes" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'META-INF/versions/*' 'module-info.class'; fi
    for j in "$d"/libs/*.jar; do if [ -f "$j" ]; then unz "$j" -d "$t/aar-classes" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'META-INF/versions/*' 'module-info.class'; fi; done
    [ -d "$d/res" ] && python3 "$base/tools/patch-aar-res.py" "$d/res"
    touch "$d/.done"
  fi
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && resdirs+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done

# pre-AndroidX names (android.support.*) left in served AAR classes -> their AndroidX names, as Jetifier does
asm=$(tr ':' '\n' < "$t/cp.txt" | grep -E '/org/ow2/asm/asm(-commons)?/' | paste -sd: -)
java -cp "$asm" "$base/tools/Jetify.java" "$t/aar-classes"

# the compilers start from the AARs' classes alone, so no class of a file now left out stays behind
rm -rf "$t/classes"; mkdir -p "$t/classes"; cp -al "$t/aar-classes/." "$t/classes/"

# 3. aapt
app_pkg=com.zalnolia.melrefen
code_pkgs=$( (cd src/main/java && grep -rhoE '(import +|[^A-Za-z0-9_.])([a-z][a-z0-9_]*\.)+R(\.|;)' . 2>/dev/null || true) \
  | grep -oE '([a-z][a-z0-9_]*\.)+R' | sed 's/\.R$//' | sort -u)
# packages whose R.java the first commit holds keep theirs
own_r=$(cd "$t/app-src" && find . -name R.java | xargs -r grep -h '^package ' | sed 's/package \(.*\);/\1/' | tr -d '\r' | sort -u)
extra=$(printf '%s\n' "${pkgs[@]}" $code_pkgs | sort -u | grep -vxF -e "$app_pkg" -e android | grep -vxF -f <(echo "$own_r"; echo __none__) | paste -sd: -)
printf '%s\n' "${resdirs[@]}" | paste -sd" " > "$t/aar-res-args.txt"
echo "$code_pkgs" | grep -vxF -e android -e "$app_pkg" | grep -vxF -f <(echo "$own_r"; echo __none__) | paste -sd: - > "$t/app-r-packages.txt"
rm -rf "$t/generated-sources/r"; mkdir -p "$t/generated-sources/r"
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${resdirs[@]}" "${assets[@]}" \
  --extra-packages "$extra" -J "$t/generated-sources/r" -F "$t/resources.ap_"
python3 "$base/tools/r-newer-attrs.py" "$t/generated-sources/r" "$t/aar"
find "$t/generated-sources/r" -name R.java > "$t/r.paths"
javac -nowarn -d "$t/classes" @"$t/r.paths"
# Glide's generated API (GlideApp, GlideRequests, ...) from the app's @GlideModule, by Glide's own processor
rm -rf "$t/generated-sources/glide"; mkdir -p "$t/generated-sources/glide" "$t/glide-proc"
glide_src=$(grep -rlE '^@GlideModule|^@GlideExtension' "$t/app-src" || true)
if [ -n "$glide_src" ]; then
  javac -nowarn -proc:only -processor com.bumptech.glide.annotation.compiler.GlideAnnotationProcessor \
    -processorpath "$(cat "$t/cp.txt")" -cp "$t/classes:$(cat "$t/cp.txt")" \
    -s "$t/generated-sources/glide" -d "$t/glide-proc" $glide_src
fi
mkdir -p "$t/classes/com/android/tools"
cat > "$t/classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=$app_pkg
PROPS
echo "android-build: aapt made R for $app_pkg and $(echo "$extra" | tr ':' '\n' | wc -l) more packages"
