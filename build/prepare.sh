#!/bin/bash
# Build helper run by Maven (generate-sources): unpacks the AARs onto the class path, makes R and the
# resource apk with Debian's aapt, and readies the Kotlin synthetic plugin and Robolectric's config.
# Usage: build/prepare.sh <build dir> <R packages, colon-separated>
set -euo pipefail
B="$1"; OWN_PACKAGES="$2"; ROOT="$(cd "$(dirname "$0")/.." && pwd)"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
ASM="$B/tools/asm.jar:$B/tools/asm-commons.jar"
remap() { java -cp "$ASM" "$ROOT/build/Remap.java" "$@"; }

mkdir -p "$B/classes" "$B/test-classes/com/android/tools" "$B/generated-sources/r" "$B/aar-x"
packages="$OWN_PACKAGES"; res_args=()
for aar in "$B"/aar/*.aar; do
    name=$(basename "$aar" .aar); dir="$B/aar-x/$name"
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
        if [[ $name == hellocharts-library-* ]]; then   # written for the support library
            remap "$dir/classes.jar" "$dir/classes-x.jar" \
                android/support/v4/view/ViewPager=androidx/viewpager/widget/ViewPager \
                android/support/v4/widget/DrawerLayout=androidx/drawerlayout/widget/DrawerLayout \
                android/support/v4/view/=androidx/core/view/ android/support/v4/widget/=androidx/core/widget/
            mv "$dir/classes-x.jar" "$dir/classes.jar"
        fi
        if [ -d "$dir/res" ]; then   # aapt2 forms that aapt v1 refuses
            find "$dir/res" -name '*.xml' -exec sed -i -E \
                -e 's#<id name=("[^"]*")/>#<item type="id" name=\1/>#g' \
                -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
                -e 's#"@id/#"@+id/#g' {} +
        fi
        for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d "$dir/cls"
        done
    fi
    [ -d "$dir/cls" ] && cp -r "$dir/cls/." "$B/classes/"
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
        if [ -d "$dir/cls" ] && grep -rqa "${pkg//.//}/R\\$" "$dir/cls"; then packages="$packages:$pkg"; fi
    fi
done
for aar in "$B"/aar-test/*.aar; do
    [ -e "$aar" ] || continue
    dir="$B/aar-x/test-$(basename "$aar" .aar)"; mkdir -p "$dir"; unzip -q -o "$aar" classes.jar -d "$dir"
    unzip -q -o "$dir/classes.jar" -d "$B/test-classes"
done

rm -rf "$B/generated-sources/r"; mkdir -p "$B/generated-sources/r"
aapt package -f -m --auto-add-overlay -M "$ROOT/src/main/AndroidManifest.xml" -I "$FRAMEWORK" \
    -S "$ROOT/src/main/res" "${res_args[@]}" -J "$B/generated-sources/r" \
    --extra-packages "$packages" -F "$B/resources.apk"

[ -f "$B/tools/android-extensions.jar" ] || remap "$B/tools/kotlin-android-extensions.jar" \
    "$B/tools/android-extensions.jar" org/jetbrains/kotlin/com/intellij/=com/intellij/

manifest_pkg=$(grep -o 'package="[^"]*"' "$ROOT/src/main/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
cat > "$B/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$B/resources.apk
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_custom_package=$manifest_pkg
PROPS
