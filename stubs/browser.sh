#!/bin/sh
# Stand-in for the web browser that SiteLauncher starts when the system property "browser" names
# this script (-Dbrowser=.../stubs/browser.sh). It opens nothing: it prints the address it was given
# and appends it to the file named by BROWSER_LOG (default: browser.log in $TMPDIR or /tmp).
echo "browser stand-in opened: $1" | tee -a "${BROWSER_LOG:-${TMPDIR:-/tmp}/browser.log}"
