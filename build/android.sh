#!/usr/bin/env bash
# Android steps of the Maven build (phase generate-sources):
#  1. stages src/main/java less the files the pom keeps out ($1) into target/staged-src;
#  2. unpacks the AARs that maven-dependency-plugin copied to target/aars: their classes go to
#     target/classes, their res is filtered for Debian's aapt2 and compiled;
#  3. links src/main/res, src/main/assets and AndroidManifest.xml with them against framework-res.apk into
#     target/app.ap_ (read by Robolectric), writes R for the app and a small R for each library.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t=$base/target
framework=/usr/share/android-framework-res/framework-res.apk

# 1. sources
rm -rf "$t/staged-src"
mkdir -p "$t/staged-src"
excluded=$(printf '%s\n' "${1:-}" | sed 's/^[[:space:]]*//; s/[[:space:]]*$//' | grep -v '^$' || true)
(cd "$base/src/main/java" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' | sort) \
  | { if [ -n "$excluded" ]; then grep -vxF -f <(printf '%s\n' "$excluded"); else cat; fi; } \
  | while IFS= read -r f; do
      mkdir -p "$t/staged-src/$(dirname "$f")"
      ln -s "$base/src/main/java/$f" "$t/staged-src/$f"
    done

# 2. libraries
mkdir -p "$t/aar-x" "$t/flat" "$t/classes"
for aar in "$t"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  x=$t/aar-x/$name
  [ -f "$x/.done" ] && [ "$x/.done" -nt "$aar" ] && continue
  rm -rf "$x" && mkdir -p "$x"
  unzip -q -o "$aar" -d "$x"
  for jar in "$x"/classes.jar "$x"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$t/classes" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'module-info.class' > /dev/null || true
  done
  if [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then
    python3 "$base/build/filter-res.py" "$x/res" "$x/res-filtered"
    aapt2 compile --dir "$x/res-filtered" -o "$t/flat/$name.zip"
  fi
  touch "$x/.done"
done

# 3. the app's resources
rm -rf "$t/flat-app" && mkdir -p "$t/flat-app"
aapt2 compile --dir "$base/src/main/res" -o "$t/flat-app/app.zip"
overlays=()
for z in "$t"/flat/*.zip; do overlays+=(-R "$z"); done
stable=()
[ -f "$base/src/main/stable-ids.txt" ] && stable=(--stable-ids "$base/src/main/stable-ids.txt")
rm -rf "$t/generated-sources/r" && mkdir -p "$t/generated-sources/r"
aapt2 link -o "$t/app.ap_" -I "$framework" --manifest "$base/src/main/AndroidManifest.xml" \
  --min-sdk-version 23 --target-sdk-version 34 --auto-add-overlay "${overlays[@]}" -R "$t/flat-app/app.zip" -A "$base/src/main/assets" \
  "${stable[@]}" --java "$t/generated-sources/r" --output-text-symbols "$t/R.txt"
app_r=$t/generated-sources/r/ee/dalnorix/drararex/R.java
sed -i 's/public static final class /public static class /' "$app_r"
for x in "$t"/aar-x/*/; do
  [ -s "$x/R.txt" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && [ "$pkg" != ee.dalnorix.drararex ] || continue
  dir=$t/generated-sources/r/${pkg//.//}
  mkdir -p "$dir"
  { echo "package $pkg;"; echo "public final class R {"
    awk '{print $2}' "$x/R.txt" | sort -u | while read -r type; do
      echo "  public static class $type extends ee.dalnorix.drararex.R.$type {}"
    done
    echo "}"; } > "$dir/R.java"
done

# Robolectric reads the resources and the manifest from the linked apk.
mkdir -p "$t/test-classes/com/android/tools"
echo "android_resource_apk=$t/app.ap_" > "$t/test-classes/com/android/tools/test_config.properties"
