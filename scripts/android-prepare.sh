#!/usr/bin/env bash
# Unpacks the AARs Maven copied, puts their classes on the class paths and makes R with Debian's aapt.
# Usage: android-prepare.sh <android work dir> <app package>
set -euo pipefail
dir=$1; pkg=$2
base=$(cd "$(dirname "$0")/.." && pwd)
target=$base/target
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$dir/exploded" "$target/classes" "$target/test-classes"

# 1. Jetify the AARs still compiled against android.support.*
for aar in "$dir"/aars/refresh-layout-kernel-*.aar; do
    out=$dir/jetified/$(basename "$aar")
    if [ ! -f "$out" ]; then
        mkdir -p "$dir/jetified"
        java -cp "$dir/jetifier/*" "$base/scripts/Jetify.java" "$aar" "$out"
    fi
    cp "$out" "$aar"
done

# 2. Unpack each AAR once; its classes go to target/classes (test AARs to target/test-classes)
unpack() {
    local aar=$1 classes=$2 name ex
    name=$(basename "$aar" .aar); ex=$dir/exploded/$name
    if [ ! -f "$ex/.done" ] || [ ! -f "$classes/.aar-$name" ]; then
        rm -rf "$ex"; mkdir -p "$ex"
        (cd "$ex" && jar xf "$aar")
        for j in "$ex"/classes.jar "$ex"/libs/*.jar; do
            [ -f "$j" ] && (cd "$classes" && jar xf "$j")
        done
        rm -rf "$classes/META-INF"
        # aapt v1 rejects <id name=".."/> and android: attrs with a format
        if [ -d "$ex/res" ]; then
            find "$ex/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
                -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
                -e 's#(<attr name="android:[^"]+") format="[^"]+"#\1#g' \
                -e 's#<attr format="[^"]+" (name="android:[^"]+")#<attr \1#g' {} +
        fi
        touch "$ex/.done" "$classes/.aar-$name"
    fi
}
for aar in "$dir"/aars/*.aar; do unpack "$aar" "$target/classes"; done
for aar in "$dir"/test-aars/*.aar; do
    [ -f "$dir/aars/$(basename "$aar")" ] || unpack "$aar" "$target/test-classes"
done

# 3. R for the app and for every AAR with resources
res_args=(-S "$base/src/main/res")
extra=()
for aar in "$dir"/aars/*.aar; do
    ex=$dir/exploded/$(basename "$aar" .aar)
    [ -d "$ex/res" ] && res_args+=(-S "$ex/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$ex/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && [ -d "$ex/res" ] && extra+=("$p")
done
rm -rf "$dir/r"; mkdir -p "$dir/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" -I "$fw" \
    -J "$dir/r" --custom-package "$pkg" --extra-packages "$(IFS=:; echo "${extra[*]}")" \
    -F "$dir/resources.ap_"
