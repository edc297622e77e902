#!/usr/bin/env bash
# The README's test command: installs what the build needs, prepares the libraries and
# resources (build/prepare.py), builds and runs the tests.
set -euo pipefail
cd "$(dirname "$0")/.."
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res >/dev/null
fi
python3 build/prepare.py
mvn -B test
