#!/usr/bin/env bash
# Compiles a few source files against the last full build (target/classes), without touching it: for working
# on a part while the whole tree is not rebuilt. Writes its output under /tmp/check/NAME.
#   tools/check.sh NAME FILE...        (FILE: .kt or .java paths, e.g. from left-out.txt, or whole folders)
# It runs aapt over src/main/res for the app's own R packages first, so new resources count.
set -uo pipefail
cd "$(dirname "$0")/.."
base=$PWD; t=$base/target
name=$1; shift
out=/tmp/check/$name; rm -rf "$out"; mkdir -p "$out/r" "$out/classes"
[ -f "$t/cp.txt" ] || { echo "run a full build first (mvn -B compile)"; exit 2; }
files=()
for f in "$@"; do if [ -d "$f" ]; then while IFS= read -r x; do files+=("$x"); done < <(find "$f" -name '*.kt' -o -name '*.java'); else files+=("$f"); fi; done
# R for the app's packages, with the resources as they are now
pk=$(cat "$t/app-r-packages.txt")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res $(cat "$t/aar-res-args.txt") --extra-packages "$pk" -J "$out/r" > "$out/aapt.log" 2>&1 || { cat "$out/aapt.log"; exit 1; }
javac -nowarn -d "$out/classes" $(find "$out/r" -name R.java) || exit 1
cp="$out/classes:${EXTRA_CP:+$EXTRA_CP:}$t/classes:$(cat "$t/cp.txt")"
kt=(); jv=()
for f in "${files[@]}"; do case "$f" in *.kt) kt+=("$f");; *.java) jv+=("$f");; esac; done
K=$HOME/.m2/repository/org/jetbrains
kver=$(sed -n 's:.*<kotlin.version>\(.*\)</kotlin.version>.*:\1:p' pom.xml)
kcp=$K/annotations/13.0/annotations-13.0.jar:$K/kotlin/kotlin-compiler-embeddable/$kver/kotlin-compiler-embeddable-$kver.jar:$K/kotlin/kotlin-stdlib/$kver/kotlin-stdlib-$kver.jar:$K/kotlin/kotlin-script-runtime/$kver/kotlin-script-runtime-$kver.jar:$K/kotlin/kotlin-reflect/1.6.10/kotlin-reflect-1.6.10.jar:$K/kotlin/kotlin-daemon-embeddable/$kver/kotlin-daemon-embeddable-$kver.jar:$K/intellij/deps/trove4j/1.0.20200330/trove4j-1.0.20200330.jar:$K/kotlinx/kotlinx-coroutines-core-jvm/1.8.0/kotlinx-coroutines-core-jvm-1.8.0.jar
rc=0
if [ ${#kt[@]} -gt 0 ]; then
  java -Xmx${CHECK_XMX:-4g} -Xss8m -cp "$kcp" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -nowarn -no-stdlib -no-reflect -jvm-target 17 \
    -Xfriend-paths=$t/classes -Xdisable-default-scripting-plugin -Xjvm-default=all-compatibility -Xnullability-annotations=@android.annotation:ignore \
    -Xplugin=$K/kotlin/kotlin-compose-compiler-plugin-embeddable/$kver/kotlin-compose-compiler-plugin-embeddable-$kver.jar \
    -Xplugin=$K/kotlin/kotlin-parcelize-compiler/$kver/kotlin-parcelize-compiler-$kver.jar \
    -cp "$cp" -d "$out/classes" "${kt[@]}" "${jv[@]}" stubs > "$out/kotlinc.log" 2>&1 || rc=1
  grep -v '^warning' "$out/kotlinc.log"
fi
if [ $rc = 0 ] && [ ${#jv[@]} -gt 0 ]; then
  javac -nowarn -XDsuppressNotes -proc:none -Xmaxerrs 100000 --release 17 -cp "$out/classes:$cp" -sourcepath stubs -d "$out/classes" "${jv[@]}" > "$out/javac.log" 2>&1 || rc=1
  grep -v '^Note:' "$out/javac.log"
fi
[ $rc = 0 ] && echo "check $name: OK (${#kt[@]} kt, ${#jv[@]} java)" || echo "check $name: FAILED"
exit $rc
