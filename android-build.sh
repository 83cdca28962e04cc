#!/usr/bin/env bash
# Run by Maven in the `initialize` phase (exec-maven-plugin), after maven-dependency-plugin
# (copy-dependencies) has copied every AAR to target/aar/{main,test}/<group>.<artifact>.aar.
#  0. links the sources to build into target/app-src: every file of src/main/java except those
#     listed in not-built.txt (first field of each line: the path; the rest: why it stays out)
#  1. unpacks each AAR into target/aar/{main,test}/<group>.<artifact>/ and puts its classes
#     (classes.jar, libs/*.jar) into target/classes or target/test-classes: Maven puts no AAR
#     on a class path, but the output directories are on every one (kotlinc, javac, surefire)
#  2. links app + library resources with Debian's aapt against framework-res.apk (API 29) into
#     target/resources.ap_ (binary manifest + resources.arsc + compiled res/) and
#     target/generated-sources/r/**/R.java (the app's package + every library package that has
#     resources, all with the same ids); javac compiles those R.java straight into target/classes
#     (they are ~1.8 MB each; as a source root kotlinc, kapt and javac would reparse them every build)
#  3. writes target/test-classes/com/android/tools/test_config.properties, which Robolectric reads
# Needs: apt-get install aapt android-framework-res unzip
set -euo pipefail

BASE=${1:?basedir}
OUT=${2:?build directory}
FRAMEWORK=${3:-/usr/share/android-framework-res/framework-res.apk}
NOT_BUILT=${4:-$BASE/not-built.txt}
MANIFEST=$BASE/src/main/AndroidManifest.xml
APP_RES=$BASE/src/main/res
GEN=$OUT/generated-sources/r
APK=$OUT/resources.ap_

for tool in aapt unzip; do
  command -v "$tool" >/dev/null || { echo "android-build.sh: '$tool' missing (apt-get install aapt android-framework-res unzip)" >&2; exit 1; }
done
[ -f "$FRAMEWORK" ] || { echo "android-build.sh: $FRAMEWORK missing (apt-get install android-framework-res)" >&2; exit 1; }

# 0. sources to build
SRC=$OUT/app-src
rm -rf "$SRC"
mkdir -p "$SRC"
(
  cd "$BASE/src/main/java"
  find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./#src/main/java/#' | sort > "$OUT/all-sources.txt"
  { grep -vE '^[[:space:]]*(#|$)' "$NOT_BUILT" 2>/dev/null || true; } | awk '{print $1}' | sort -u > "$OUT/not-built-paths.txt"
  comm -23 "$OUT/all-sources.txt" "$OUT/not-built-paths.txt" | sed 's#^src/main/java/##' > "$OUT/built-sources.txt"
  xargs -a "$OUT/built-sources.txt" cp -l --parents -t "$SRC" 2>/dev/null ||
    xargs -a "$OUT/built-sources.txt" cp --parents -t "$SRC"
)

# 1. AAR classes
extract_classes() { # <dir with .aar files> <dest>
  local aar d j
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -f "$aar" ] || continue
    d=${aar%.aar}/
    rm -rf "$d"
    unzip -qo "$aar" -d "$d"
    for j in "$d"classes.jar "$d"libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$2"
    done
  done
  return 0
}
extract_classes "$OUT/aar/main" "$OUT/classes"
extract_classes "$OUT/aar/test" "$OUT/test-classes"

# 2. resources
# Library values written for aapt2 that aapt (v1) rejects:
#  - a format on an android: attribute inside <declare-styleable> (constraintlayout 2.x:
#    <attr format="float" name="android:alpha"/>): dropped (aapt2 ignores it too)
#  - <id name="x"/> (lifecycle 2.3+, savedstate 1.1+): written as <item type="id" name="x"/>
find "$OUT/aar/main" -path '*/res/values*/*.xml' -exec \
  sed -i -E -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
    -e 's/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="\1"/g' \
    -e 's/<id name="([^"]*)"[[:space:]]*\/>/<item type="id" name="\1"\/>/g' {} +

res_args=(-S "$APP_RES")
# the app's assets (src/main/assets), packed into the same file, where Robolectric reads them
if [ -d "$BASE/src/main/assets" ]; then res_args+=(-A "$BASE/src/main/assets"); fi
packages=()
for d in "$OUT"/aar/main/*/; do
  [ -d "${d}res" ] && res_args+=(-S "${d}res")
  if [ -s "${d}R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${d}AndroidManifest.xml" | head -n1)")
  fi
done
#  - aapt2 accepts @id/x before the @+id/x that creates it (forward references in layouts,
#    material 1.3+ and many ConstraintLayout layouts); aapt needs the id declared first:
#    declare every @+id of app and libraries in one extra values file
IDS_RES=$OUT/aar/ids-res
mkdir -p "$IDS_RES/values"
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  { grep -rhoE --include='*.xml' '@\+id/[A-Za-z0-9_]+' "$APP_RES" "$OUT/aar/main" 2>/dev/null || true; } |
    sed 's#@+id/##' | sort -u | sed 's#.*#    <item type="id" name="&"/>#'
  echo '</resources>'
} > "$IDS_RES/values/ids.xml"
res_args+=(-S "$IDS_RES")
extra=$(IFS=:; echo "${packages[*]}")

rm -rf "$GEN"
mkdir -p "$GEN"
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" "${res_args[@]}" -I "$FRAMEWORK" \
  -J "$GEN" -F "$APK" ${extra:+--extra-packages "$extra"}
find "$GEN" -name R.java > "$OUT/r-sources.txt"
javac --release 8 -nowarn -encoding UTF-8 -implicit:none -d "$OUT/classes" @"$OUT/r-sources.txt"

# 3. Robolectric (binary resources): read by RobolectricTestRunner from the test class path
mkdir -p "$OUT/test-classes/com/android/tools"
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$APK
android_merged_manifest=$MANIFEST
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -n1)
EOF
