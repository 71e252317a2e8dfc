#!/bin/sh
# Builds our own stand-in for the missing HNASignature native library (see hnasignature.c)
# into target/native/libhnasignature.so (or $HNASIG_OUT_DIR). Run from anywhere.
set -e
here=$(cd "$(dirname "$0")" && pwd)
root=$(cd "$here/../.." && pwd)
if [ -z "$JAVA_HOME" ]; then
    JAVA_HOME=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
fi
out="${HNASIG_OUT_DIR:-$root/target/native}"
mkdir -p "$out"
gcc -shared -fPIC -O2 -Wall \
    -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" \
    -o "$out/libhnasignature.so" "$here/hnasignature.c"
echo "$out/libhnasignature.so"
