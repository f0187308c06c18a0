#!/usr/bin/env bash
# Runs at generate-sources (exec-maven-plugin). Inputs: AARs copied by maven-dependency-plugin
# into target/aars/{main,test}. Outputs:
#   target/aar/<name>/             exploded AARs (res normalised for Debian's aapt1)
#   target/classes, target/test-classes   classes.jar + libs/*.jar of main / test AARs
#   target/generated-sources/r     R.java of the app package (compile source root)
#   target/classes                 + compiled R classes of every AAR package that has resources
#   target/AndroidManifest.xml     the merged manifest (package = APPLICATION_ID, absolute class names)
#   target/resources.ap_           binary resources + manifest + assets (for Robolectric)
#   target/test-classes/com/android/tools/test_config.properties
set -euo pipefail
BASE=${BASEDIR:?}; T=${TARGET:?}; PKG=${APP_PACKAGE:?}
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=${MANIFEST:-$BASE/src/main/AndroidManifest.xml}
RES=${RES_DIR:-$BASE/src/main/res}
ASSETS=${ASSETS_DIR:-$BASE/src/main/assets}
EXTRA_APP_PACKAGES=${EXTRA_APP_PACKAGES:-}   # ':'-separated further packages whose R the app code uses (final ids)
APPLICATION_ID=${APPLICATION_ID:-}           # the package Android reports (getPackageName()), as Gradle's applicationId
STRIP_LSTAR=${STRIP_LSTAR:-1}
command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }

[ -f "$MANIFEST" ] || { echo "android-prep: no $MANIFEST" >&2; exit 1; }
X=$T/aar; mkdir -p "$X" "$T/classes" "$T/test-classes"

# ---- as Gradle's manifest merger: the package is the applicationId and the class names are absolute
# (they stay in $PKG); the resources are linked under the applicationId, R is generated in $PKG
if [ -n "$APPLICATION_ID" ]; then
  sed -E -e "s#package=\"$PKG\"#package=\"$APPLICATION_ID\"#" -e "s#android:name=\"\.#android:name=\"$PKG.#g" \
    "$MANIFEST" > "$T/AndroidManifest.xml.new"
  cmp -s "$T/AndroidManifest.xml.new" "$T/AndroidManifest.xml" && rm "$T/AndroidManifest.xml.new" \
    || mv "$T/AndroidManifest.xml.new" "$T/AndroidManifest.xml"
  MANIFEST=$T/AndroidManifest.xml
fi

aar_package() { # package="..." of an exploded AAR's manifest ('' if none)
  { grep -oE '[[:space:]]package="[^"]+"' "$1/AndroidManifest.xml" 2>/dev/null || true; } | head -1 | sed -E 's/.*package="([^"]+)"/\1/'
}

explode() { # $1 = aar file, $2 = classes dir; idempotent (stamp per AAR)
  local f=$1 out=$2 n d
  n=$(basename "$f" .aar); d=$X/$n
  [ -f "$d/.stamp" ] && [ "$d/.stamp" -nt "$f" ] && return 0
  rm -rf "$d"; mkdir -p "$d"
  unzip -qo "$f" -d "$d"
  if [ -d "$d/res" ]; then   # aapt2-only syntax -> aapt1
    find "$d/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
      -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g'
    if [ "$STRIP_LSTAR" = 1 ]; then  # API-31 attr unknown to the API-29 framework-res.apk (androidx.core >= 1.7)
      find "$d/res" -name '*.xml' -print0 | xargs -0 -r sed -i -E '/<attr name="android:lStar"[^>]*\/>/d; s# android:lStar="[^"]*"##g'
    fi
  fi
  # classes.jar and libs/*.jar -> class output dir (keeps entry timestamps, so no spurious recompiles)
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$out"
  done
  touch "$d/.stamp"
}

MAIN_AARS=(); TEST_AARS=()
[ -d "$T/aars/main" ] && MAIN_AARS=("$T"/aars/main/*.aar)
[ -d "$T/aars/test" ] && TEST_AARS=("$T"/aars/test/*.aar)
for f in "${MAIN_AARS[@]}"; do [ -f "$f" ] && explode "$f" "$T/classes"; done
for f in "${TEST_AARS[@]}"; do [ -f "$f" ] && explode "$f" "$T/test-classes"; done

# ---- Glide 3.7.0 relocated to androidx (its published jar names android.support.v4.app.*)
RL=$T/relocate
if [ -f "$RL/glide-3.7.0.jar" ] && { [ ! -f "$T/glide.stamp" ] || [ "$RL/glide-3.7.0.jar" -nt "$T/glide.stamp" ]; }; then
  "${JAVA_HOME:+$JAVA_HOME/bin/}java" -cp "$RL/asm-9.7.jar:$RL/asm-commons-9.7.jar" "$BASE/tools/Relocate.java" \
    "$RL/glide-3.7.0.jar" "$T/classes" android.support.v4.app androidx.fragment.app
  touch "$T/glide.stamp"
fi

# ---- aapt: only when an input changed (keeps R.java timestamps stable for incremental javac)
STAMP=$T/aapt.stamp
if [ -f "$STAMP" ] && [ -f "$T/resources.ap_" ] && \
   [ -z "$(find "$MANIFEST" "$RES" "$ASSETS" "$T/aars" "$BASE/pom.xml" "$0" -newer "$STAMP" -print -quit 2>/dev/null)" ]; then
  echo "android-prep: resources up to date"
else
  S=(); A=(); P=""; [ -n "$EXTRA_APP_PACKAGES" ] && P=":$EXTRA_APP_PACKAGES"
  for f in "${MAIN_AARS[@]}"; do
    [ -f "$f" ] || continue
    d=$X/$(basename "$f" .aar)
    [ -d "$d/res" ] && S+=(-S "$d/res")
    [ -d "$d/assets" ] && A+=(-A "$d/assets")
    p=$(aar_package "$d")
    [ -n "$p" ] && P="$P:$p"
  done
  # aapt1 cannot resolve forward @id/x references that aapt2 accepts: pre-declare every @+id
  IDS=$T/aapt-ids/values; mkdir -p "$IDS"
  { echo '<resources>'
    { grep -rhoE '@\+id/[A-Za-z0-9_.]+' "$RES" "$X"/*/res 2>/dev/null || true; } | sed 's#@+id/##' | sort -u | sed 's#.*#  <item type="id" name="&"/>#'
    echo '</resources>'; } > "$IDS/aapt1_ids.xml"
  APPRES=(); [ -d "$RES" ] && APPRES=(-S "$RES")
  APPASSETS=(); [ -d "$ASSETS" ] && APPASSETS=(-A "$ASSETS")
  EXTRA=$(echo "${P#:}" | tr ':' '\n' | { grep -v -x -e "$PKG" -e '' || true; } | sort -u | paste -sd:)
  XP=(); [ -n "$EXTRA" ] && XP=(--extra-packages "$EXTRA")
  GEN=$T/aapt-gen; rm -rf "$GEN"; mkdir -p "$GEN"
  "$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
      -M "$MANIFEST" -I "$FRAMEWORK_RES" \
      "${APPRES[@]}" "${S[@]}" -S "$T/aapt-ids" "${APPASSETS[@]}" "${A[@]}" \
      "${XP[@]}" --custom-package "$PKG" -J "$GEN" -F "$T/resources.ap_.tmp"
  mv -f "$T/resources.ap_.tmp" "$T/resources.ap_"
  # R.java of the app package -> target/generated-sources/r (a compile source root: when it changes,
  # maven-compiler-plugin recompiles the module, so inlined R constants never go stale).
  # R.java of every AAR package that has resources (empty R.txt = its code never uses its R) ->
  # compiled here straight into target/classes, so these big classes are not recompiled on every javac run.
  # Files are only rewritten when their content changed.
  R=$T/generated-sources/r; LIBR=$T/aapt-lib-r; CHANGED=()
  for ap in $PKG ${EXTRA_APP_PACKAGES//:/ }; do
    APPR="$(echo "$ap" | tr . /)/R.java"
    if ! cmp -s "$GEN/$APPR" "$R/$APPR"; then mkdir -p "$(dirname "$R/$APPR")"; cp "$GEN/$APPR" "$R/$APPR"; fi
  done
  for f in "${MAIN_AARS[@]}"; do
    d=$X/$(basename "$f" .aar)
    [ -s "$d/R.txt" ] || continue
    p=$(aar_package "$d")
    [ -n "$p" ] || continue
    r="$(echo "$p" | tr . /)/R.java"
    if [ -f "$GEN/$r" ] && ! cmp -s "$GEN/$r" "$LIBR/$r"; then
      mkdir -p "$(dirname "$LIBR/$r")"; cp "$GEN/$r" "$LIBR/$r"; CHANGED+=("$LIBR/$r")
    fi
  done
  if [ ${#CHANGED[@]} -gt 0 ]; then
    echo "android-prep: compiling ${#CHANGED[@]} library R classes"
    "${JAVA_HOME:+$JAVA_HOME/bin/}javac" -nowarn -proc:none --release "${JAVA_RELEASE:-17}" -d "$T/classes" "${CHANGED[@]}"
  fi
  rm -rf "$GEN"
  touch "$STAMP"
fi

# ---- Robolectric build-system API
TC=$T/test-classes/com/android/tools; mkdir -p "$TC"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
  "$MANIFEST" "$T/resources.ap_" "$PKG" > "$TC/test_config.properties.new"
cmp -s "$TC/test_config.properties.new" "$TC/test_config.properties" && rm "$TC/test_config.properties.new" \
  || mv "$TC/test_config.properties.new" "$TC/test_config.properties"
