#!/usr/bin/env bash
set -euo pipefail  # args: <project.basedir> <project.build.directory>
BASE=$1; OUT=$2; FW=/usr/share/android-framework-res/framework-res.apk
# A changed AAR list would leave stale library classes: empty the class dirs (refilled later in the build).
cat "$OUT/aar-main.txt" "$OUT/aar-test.txt" 2>/dev/null | cmp -s - "$OUT/aars.list" \
  || rm -rf "$OUT/classes" "$OUT/test-classes"
rm -rf "$OUT/aars" "$OUT/merged-assets" "$OUT/generated-sources/r"
mkdir -p "$OUT/aars" "$OUT/merged-assets" "$OUT/generated-sources/r" "$OUT/classes" "$OUT/test-classes"
RES=(-S "$BASE/src/main/res")  # the first -S wins: the app's res/ overrides the AARs'
PKGS=(); n=0
unpack() { # $1 = AAR list (class path order), $2 = classes dir, $3 = "res" to merge res/assets/R
  local f d j; [ -s "$1" ] || return 0
  while IFS= read -r f || [ -n "$f" ]; do
    [ -n "$f" ] || continue
    n=$((n + 1)); d=$(printf '%s/aars/%03d-%s' "$OUT" "$n" "$(basename "$f" .aar)")
    unzip -qo "$f" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do if [ -f "$j" ]; then unzip -qo "$j" -d "$2"; fi; done
    [ "${3:-}" = res ] || continue
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      # aapt v1 rejects the <id name="x"/> shorthand that newer AARs use in values/
      find "$d/res" -path '*/values*/*.xml' -exec \
        sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
      RES+=(-S "$d/res")
    fi
    PKGS+=("$(sed -n -E 's/.*[[:space:]]package="([^"]+)".*/\1/p;T;q' "$d/AndroidManifest.xml")")
    if [ -d "$d/assets" ]; then cp -r "$d/assets/." "$OUT/merged-assets/"; fi
  done < <(tr ':' '\n' < "$1")
}
unpack "$OUT/aar-main.txt" "$OUT/classes" res
unpack "$OUT/aar-test.txt" "$OUT/test-classes"    # e.g. androidx.test:monitor, brought by Robolectric
rm -f "$OUT/classes/META-INF/MANIFEST.MF" "$OUT/test-classes/META-INF/MANIFEST.MF"
cat "$OUT/aar-main.txt" "$OUT/aar-test.txt" 2>/dev/null > "$OUT/aars.list" || true
if [ -d "$BASE/src/main/assets" ]; then cp -r "$BASE/src/main/assets/." "$OUT/merged-assets/"; fi
EXTRA=$(printf '%s\n' "${PKGS[@]}" com.qq.e | grep . | sort -u | paste -sd: - || true)
aapt package -f -m --auto-add-overlay -M "$BASE/src/main/AndroidManifest.xml" -I "$FW" \
  "${RES[@]}" -A "$OUT/merged-assets" ${EXTRA:+--extra-packages "$EXTRA"} \
  -J "$OUT/generated-sources/r" -F "$OUT/resources.ap_"
